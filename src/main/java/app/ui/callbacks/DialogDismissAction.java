/*
 * Callback run from a macro-edit dialog: variant 0 closes the dialog and saves the macro, any
 * other variant closes it and resets the fragment's step list.
 */
package app.ui.callbacks;

import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment;
import com.ixsavo.widget.dialog.AnimationDialog;
import com.ixsavo.widget.dialog.MessageDialog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogDismissAction implements Function0 {

    public final int variant;
    public final MessageDialog dialog;
    public final VKMacroEditFragment fragment;

    /**
     * i selects the branch: 0 saves, anything else resets.
     */
    public DialogDismissAction(
            MessageDialog dialog, VKMacroEditFragment fragment, int i) {
        this.variant = i;

        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        VKMacroEditFragment fragment = this.fragment;
        AnimationDialog dlg = this.dialog;
        switch (this.variant) {
            case 0: {
                MacroEditTag companion = VKMacroEditFragment.Companion;

                dlg.dismissDialog();
                fragment.saveMacro();
                return Unit.INSTANCE;
            }
            default: {
                MacroEditTag companion = VKMacroEditFragment.Companion;

                dlg.dismissDialog();
                ArrayList list = fragment.getSteps();
                // Empties the list in place; the same instance then goes through
                // ensureDefaultStep, the LiveData and the differ, so all of them see one shared
                // list.
                list.clear();
                fragment.ensureDefaultStep();
                fragment.getStepsLiveData().setValue(list);
                MacroListDiffer differ = fragment.getDragCallback();
                // With no drag callback set, only the LiveData gets the list.
                if (differ != null) {
                    differ.submitItems(list);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
