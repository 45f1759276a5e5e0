/*
 * Dismisses a message dialog when invoked as a no-argument callback; the variant code picks a
 * branch, but all three branches do the same dismissal and return Unit.
 */
package app.ui.callbacks;

import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment;
import com.ixsavo.widget.dialog.AnimationDialog;
import com.ixsavo.widget.dialog.MessageDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseDialogAction implements Function0 {

    public final int variant;
    public final MessageDialog dialog;

    /**
     * v may be any int; values other than 0 and 1 fall to the default branch.
     */
    public CloseDialogAction(MessageDialog dialog, int v) {
        this.variant = v;

        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // Held as AnimationDialog, the type that supplies dismissDialog.
        AnimationDialog dlg = this.dialog;
        switch (this.variant) {
            case 0: {
                MacroEditTag companion = VKMacroEditFragment.Companion;

                dlg.dismissDialog();
                return Unit.INSTANCE;
            }
            case 1: {
                MacroEditTag companion = VKMacroEditFragment.Companion;

                dlg.dismissDialog();
                return Unit.INSTANCE;
            }
            default: {
                dlg.dismissDialog();
                return Unit.INSTANCE;
            }
        }
    }
}
