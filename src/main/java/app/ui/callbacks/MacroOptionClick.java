/*
 * Click listener for a macro step option that, in each of its three variants alike, asks
 * VKMacroEditFragment to select the step at the stored position with true only when the option is
 * not selected yet, so a click on a selected option does nothing.
 */
package app.ui.callbacks;

import android.view.View;

import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment;

public final class MacroOptionClick implements View.OnClickListener {
    public final int variant;
    public final SelectedData option;
    public final VKMacroEditFragment fragment;
    public final int position;

    /**
     * variant picks the branch: 0, 1 or any other value, all with identical effect.
     */
    public MacroOptionClick(SelectedData option, VKMacroEditFragment fragment, int position, int variant) {
        this.variant = variant;
        this.option = option;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int position = this.position;
        VKMacroEditFragment fragment = this.fragment;
        SelectedData selectedData = this.option;
        switch (this.variant) {
            case 0: {
                // The flag is read at click time, so a selection made after construction is taken
                // into account.
                if (!selectedData.getSelected()) {
                    MacroEditTag companion = VKMacroEditFragment.Companion;

                    fragment.selectStep(
                            position, true);
                }
                return;
            }
            case 1: {
                if (!selectedData.getSelected()) {
                    MacroEditTag companion = VKMacroEditFragment.Companion;

                    fragment.selectStep(
                            position, true);
                }
                return;
            }
            default: {
                if (!selectedData.getSelected()) {
                    MacroEditTag companion = VKMacroEditFragment.Companion;

                    fragment.selectStep(
                            position, true);
                }
                return;
            }
        }
    }
}
