/*
 * Callback for VKEditFragment's confirm dialogs: variant 0 dismisses and leaves the editor through
 * navigation, variant 1 clears the editor's keys and selection and then dismisses.
 */
package app.ui.callbacks;

import app.util2.ViewNavExtKt;
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment;
import com.ixsavo.widget.dialog.AnimationDialog;
import com.ixsavo.widget.dialog.MessageDialog;

import app.plan2.SelectionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import androidx.navigation.fragment.NavHostFragment;

public final class EditDismissAction implements Function0 {

    public final int variant;
    public final VKEditFragment fragment;
    public final MessageDialog dialog;

    /**
     * Argument order chooses the branch: (fragment, dialog) builds variant 1, the clearing branch.
     */
    public EditDismissAction(VKEditFragment fragment, MessageDialog dialog) {
        this.variant = 1;

        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * (dialog, fragment) builds variant 0, the navigation branch.
     */
    public EditDismissAction(MessageDialog dialog, VKEditFragment fragment) {
        this.variant = 0;

        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int v = this.variant;

        AnimationDialog dlg = this.dialog;
        VKEditFragment fragment = this.fragment;
        switch (v) {
            case 0: {
                KProperty[] delegatedProperties = VKEditFragment.delegatedProperties;

                dlg.dismissDialog();
                // Navigates to a fixed destination id, then goes up and pops the back stack; the
                // three moves run in this order on the controllers found from the fragment.
                ViewNavExtKt.navigateSafely(fragment.getNavController(), 2131361889, null, null, null);
                fragment.getNavController().navigateUp();
                NavHostFragment.findNavController(fragment).popBackStack();
                return Unit.INSTANCE;
            }
            default: {
                KProperty[] delegatedProperties = VKEditFragment.delegatedProperties;

                // Views are removed and the model cleared before the dialog closes, so it closes
                // over an empty editor.
                fragment.getBinding().contentLayout.removeAllViews();
                SelectionViewModel viewModel = fragment.getEditorViewModel();
                viewModel.getItems().clear();
                viewModel.getSelectionQueue().setValue(null);

                dlg.dismissDialog();
                return Unit.INSTANCE;
            }
        }
    }
}
