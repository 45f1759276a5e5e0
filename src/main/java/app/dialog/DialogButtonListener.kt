/*
 * Closes the settings dialog when a button is clicked, applying its settings first unless mode is
 * 0.
 */
package app.dialog

import android.view.View
import com.ixsavo.app.ui.dialog.EmulatorSettingsDialog

class DialogButtonListener(
    val dialog: EmulatorSettingsDialog,
    val mode: Int
) :
    (View) -> Unit {
    override fun invoke(it: View) {
        when (mode) {
            0 -> dialog.dismiss()
            else -> dialog.run {
                applySettings()
                dismiss()
            }
        }
    }
}
