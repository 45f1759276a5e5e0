/*
 * Callback on the emulator management fragment whose work depends on kKept. With 0, it navigates
 * with BaseAction(2) and then pops the back stack through the NavHostFragment controller. Any
 * other value only sets the fragment's first-attach flag to false. invoke returns Unit in both
 * cases.
 */
package app.screen.keyboard;

import app.action.BaseAction;

import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.navigation.fragment.NavHostFragment;

public final class ManageEmulatorStopAction implements Function0 {
    public final int kKept;
    public final ScreenManageEmulatorFragment fragment;

    public ManageEmulatorStopAction(ScreenManageEmulatorFragment fragment, int kKept) {
        this.kKept = kKept;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ScreenManageEmulatorFragment completion = this.fragment;
        switch (this.kKept) {
            case 0:
                {
                    completion.navigate(new BaseAction(2));
                    NavHostFragment.findNavController(completion).popBackStack();
                    return Unit.INSTANCE;
                }
            default:
                completion.setFirstAttach(false);
                return Unit.INSTANCE;
        }
    }
}
