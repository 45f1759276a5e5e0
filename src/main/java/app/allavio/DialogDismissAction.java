/*
 * Callback bound to one ToastPopup, with its behaviour chosen by $r8$classId. Id 0 closes the
 * popup and posts navigation to SafetySettings on ConfigHolder.DEFAULT_CONFIG. Id 1 closes it and
 * runs its action callback. Any other id only runs its dismiss callback.
 */
package app.allavio;

import app.config.ConfigHolder;
import app.toolbar.ToastPopup;
import app.ui.settings.SafetySettings;
import kotlin.Unit;
import toolbarevents.NavigateEvent;
import kotlin.jvm.functions.Function0;

public final class DialogDismissAction implements Function0 {
    public final int $r8$classId;
    public final ToastPopup f$0;

    public DialogDismissAction(ToastPopup toastPopup, int n) {
        this.$r8$classId = n;
        this.f$0 = toastPopup;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0: {
                this.f$0.dismiss();
                ConfigHolder.DEFAULT_CONFIG.post(new NavigateEvent(new SafetySettings()));
                return Unit.INSTANCE;
            }
            case 1: {
                ToastPopup toastPopup = this.f$0;
                toastPopup.dismiss();
                // A null action callback is skipped, so id 1 then only closes the popup.
                Function0 onClickAction = toastPopup.getOnAction();
                if (onClickAction != null) {
                    onClickAction.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                // The popup is not dismissed in this branch; only its dismiss callback runs, if
                // one is set.
                Function0 onDismiss = this.f$0.getOnDismiss();
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
