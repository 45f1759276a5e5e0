package widget;


import android.widget.CompoundButton;

import com.ixsavo.app.ui.dialog.GameControlSettingsDialog;

/**
 * One listener class for three targets. kind picks the cast applied to target, so a mismatched
 * pair throws ClassCastException.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public final Object target;

    public CheckedChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object host = this.target;
        switch (this.kind) {
            // Kind 0 (the Chip's own listener) is in CheckedChangeDispatcherLibraryCases.
            case 1:
                // The game-keyboard switch of the dialog: its state is only shown, nothing reads it.
                ((GameControlSettingsDialog) host).getClass();
                break;
            // The SwitchMenuItem case (kind 2, default) is in CheckedChangeDispatcherUnbuiltCases.
            default:
                throw new IllegalArgumentException("Unknown kind: " + this.kind);
        }
    }

}
