package app.screen;

import com.ixsavo.app.ui.activity.ScreenActivity;
import com.ixsavo.widget.dialog.MessageDialog;

import app.action.CaptureMumuAction;
import app.action.CaptureWindowAction;
import app.action.ModelInfoParser;
import app.device2.ScreenViewModel;
import app.protocol.ClientTypeConstants;

import kotlin.Unit;

/**
 * The default case of DialogActionHandler (any kind above 2: a capture command built from the
 * current capture info), moved here unchanged: only the kept-out MultiLambdaUnbuiltCases builds a
 * DialogActionHandler with such a kind (3).
 */
final class DialogActionHandlerUnbuiltCases {
    public final int kind;
    public final ScreenActivity activity;
    public final MessageDialog dialog;

    public DialogActionHandlerUnbuiltCases(ScreenActivity activity, MessageDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final Object invoke() {
        MessageDialog dialog = this.dialog;
        ScreenActivity activity = this.activity;
        switch (kind) {
            default:
                ModelInfoParser info = (ModelInfoParser) activity.getViewModel().captureInfo.getValue();
                // With no capture info no command is sent, but the dialog is still dismissed.
                if (info != null) {
                    ClientTypeConstants client = info.model;
                    // the client type's ordinal selects how the capture target is addressed
                    int i = client == null ? -1 : client.ordinal();

                    // The branch depends on ClientTypeConstants declaration order, so reordering that enum
                    // changes which capture is sent. Ordinal 0, a null client and unknown values
                    // send nothing.
                    switch (i) {
                        case 0:
                            break;
                        case 1:
                            ScreenViewModel viewModel2 = activity.getViewModel();

                            CaptureWindowAction action = new CaptureWindowAction();
                            action.hwnd = info.version;
                            viewModel2.sendCommand(action);
                            break;
                        case 2:
                            activity.getViewModel().sendCommand(new CaptureMumuAction(info.version));
                            break;
                        default:
                            break;
                    }
                }
                dialog.dismissWithAnimation();
                return Unit.INSTANCE;
        }
    }
}
