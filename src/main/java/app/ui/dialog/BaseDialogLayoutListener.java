/*
 * Layout-change listener that unregisters itself from the view on its first layout change,
 * whatever its mode, so each registration fires at most once.
 */
package app.ui.dialog;

import android.view.View;

import com.ixsavo.widget.dialog.BaseDialog;

public final class BaseDialogLayoutListener
implements View.OnLayoutChangeListener {
    public final int mode;
    public final BaseDialog dialog;

    public BaseDialogLayoutListener(BaseDialog baseDialog, int n) {
        this.mode = n;
        this.dialog = baseDialog;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both the default branch and case 0, which falls through to the code after the switch,
        // end by removing this listener, so every mode behaves the same.
        switch (this.mode) {
            default: {
                view.removeOnLayoutChangeListener(this);
                return;
            }
            case 0: 
        }
        view.removeOnLayoutChangeListener(this);
    }
}
