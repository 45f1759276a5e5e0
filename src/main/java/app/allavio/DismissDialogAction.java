/*
 * Callback bound to a TriggerUpdatePresenter, with the branch chosen by $r8$classId. Id 0 launches
 * ConfirmUpdateCoroutine and closes the confirm popup. Id 1 launches UpdateNowCoroutine. Any other
 * id closes the countdown popup and passes ActionCommand(1) to the presenter's actionHandler. Both
 * launches use the presenter's lifecycle scope, and invoke returns without waiting for them.
 */
package app.allavio;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import app.action.ActionCommand;
import app.toolbar.ToastPopup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.LifecycleOwnerKt;

public final class DismissDialogAction implements Function0 {
    public final int $r8$classId;
    public final TriggerUpdatePresenter f$0;

    public DismissDialogAction(TriggerUpdatePresenter triggerUpdatePresenter, int n) {
        this.$r8$classId = n;
        this.f$0 = triggerUpdatePresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0: {
                TriggerUpdatePresenter triggerUpdatePresenter = this.f$0;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(triggerUpdatePresenter), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfirmUpdateCoroutine(triggerUpdatePresenter, null));
                // A null confirmPopup is skipped, so the coroutine still starts when no popup was
                // built.
                ToastPopup confirmPopup = triggerUpdatePresenter.confirmPopup;
                if (confirmPopup != null) {
                    confirmPopup.dismiss();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                TriggerUpdatePresenter triggerUpdatePresenter = this.f$0;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(triggerUpdatePresenter), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateNowCoroutine(triggerUpdatePresenter, null));
                return Unit.INSTANCE;
            }
            default: {
                TriggerUpdatePresenter triggerUpdatePresenter = this.f$0;
                ToastPopup countDownPopup = triggerUpdatePresenter.countDownPopup;
                if (countDownPopup != null) {
                    countDownPopup.dismiss();
                }
                // The countdown popup is closed before the command runs; a null countdownPopup is
                // skipped and the command still runs.
                ActionCommand actionCommand = new ActionCommand(1);
                triggerUpdatePresenter.actionHandler.perform(actionCommand);
                return Unit.INSTANCE;
            }
        }
    }
}
