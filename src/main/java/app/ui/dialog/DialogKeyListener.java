/*
 * Key listener for a dialog. In mode 0 it consumes Back when the dialog is not cancelable, which
 * blocks dismissal. Any other mode calls dismissOnBack on Back and still returns false, so the
 * event carries on.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixsavo.widget.dialog.BaseDialog;
import com.ixsavo.widget.dialog.LoadingDialog;

public final class DialogKeyListener
implements DialogInterface.OnKeyListener {
    public final int mode;
    public final BaseDialog dialog;

    public DialogKeyListener(BaseDialog baseDialog, int n) {
        this.mode = n;
        this.dialog = baseDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
        BaseDialog baseDialog = this.dialog;
        // key code 4 is KeyEvent.KEYCODE_BACK
        switch (this.mode) {
            default: {
                if (n != 4) return false;
                ((LoadingDialog)baseDialog).dismissOnBack();
                return false;
            }
            case 0: 
        }
        if (n != 4) return false;
        return !baseDialog.cancelable;
    }
}
