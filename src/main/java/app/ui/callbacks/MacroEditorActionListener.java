/*
 * Lets the Done key on a macro step's text field select that step in VKMacroEditFragment, passing
 * false as the second argument to selectStep.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment;

public final class MacroEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * Fragment whose steps are selected.
     */
    public final VKMacroEditFragment fragment;
    /**
     * Index of the step this listener was built for; fixed at construction and passed unchanged to
     * selectStep.
     */
    public final int position;

    public MacroEditorActionListener(VKMacroEditFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done selects the step with false and consumes the
        // action, other actions return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            MacroEditTag companion = VKMacroEditFragment.Companion;

            fragment.selectStep(
                    position, false);
            return true;
        }
        return false;
    }
}
