package app.ui.dialog;

import android.view.View;

import com.ixsavo.widget.dialog.BaseBottomDialog;

public final class BottomDialogLayoutListener
implements View.OnLayoutChangeListener {
    public final int mode;
    public final BaseBottomDialog dialog;

    public BottomDialogLayoutListener(BaseBottomDialog baseBottomDialog, int n) {
        this.mode = n;
        this.dialog = baseBottomDialog;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // runs once, after the first layout pass
        switch (this.mode) {
            default: {
                // The listener is removed before updateDialogMargin is called. A layout triggered by
                // that call therefore cannot re-enter this listener.
                view.removeOnLayoutChangeListener(this);
                this.dialog.updateDialogMargin();
                return;
            }
            // Mode 0 behaves exactly like every other mode.
            case 0: 
        }
        view.removeOnLayoutChangeListener(this);
        this.dialog.updateDialogMargin();
    }
}
