package app.dialog

import android.view.View
import com.ixsavo.app.ui.dialog.GameControlSettingsDialog

class DismissClickListener(
        private val dialog: GameControlSettingsDialog,
        private val i: Int
) : Function1<View, Unit> {

    /**
     * Every click dismisses the held dialog, whatever view was clicked; the stored int plays no
     * part.
     */
    override fun invoke(view: View) {
        with(dialog) {
            dismiss()
        }
    }

}
