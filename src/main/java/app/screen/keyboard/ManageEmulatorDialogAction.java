/*
 * Callback bound to a MessageDialog that dismisses the dialog and then navigates the fragment with
 * a MetricsBuilder carrying the emulator's VM index and a control action. kKept picks the action:
 * 0 sends kMumuControlRestart, and any other value sends kMumuControlDelete. The dialog, fragment
 * and emulator are captured at construction, and invoke returns Unit.
 */
package app.screen.keyboard;

import app.action.MetricsBuilder;
import app.emulator.EmulatorInstance;
import app.protocol.ControlAction;

import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment;
import com.ixsavo.widget.dialog.AnimationDialog;
import com.ixsavo.widget.dialog.MessageDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ManageEmulatorDialogAction implements Function0 {
    public final int kKept;
    public final MessageDialog dialog;
    public final ScreenManageEmulatorFragment screenFragment;
    public final EmulatorInstance info;

    public ManageEmulatorDialogAction(MessageDialog progressDialog, ScreenManageEmulatorFragment completion, EmulatorInstance emulatorListInfo, int kKept) {
        this.kKept = kKept;
        this.dialog = progressDialog;
        this.screenFragment = completion;
        this.info = emulatorListInfo;
    }

    @Override
    public final Object invoke() {
        ScreenManageEmulatorFragment completion = this.screenFragment;
        EmulatorInstance emulatorListInfo = this.info;
        // The MessageDialog is held through its AnimationDialog supertype, which is where dismiss
        // is called.
        AnimationDialog progressDialog = this.dialog;
        switch (this.kKept) {
            case 0:
                {
                    progressDialog.dismiss();
                    // The dialog is dismissed before navigating, and the VM index is read when the
                    // callback runs, not when it is constructed.
                    int vmIndex = emulatorListInfo.getVmIndex();
                    completion.navigate(new MetricsBuilder(vmIndex, ControlAction.kMumuControlRestart));
                    return Unit.INSTANCE;
                }
            default:
                {
                    progressDialog.dismiss();
                    int vmIndex = emulatorListInfo.getVmIndex();
                    completion.navigate(new MetricsBuilder(vmIndex, ControlAction.kMumuControlDelete));
                    return Unit.INSTANCE;
                }
        }
    }
}
