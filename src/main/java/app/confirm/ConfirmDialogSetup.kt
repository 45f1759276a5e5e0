package app.confirm

import androidx.navigation.fragment.NavHostFragment
import app.ui.settings.SettingsClickAction
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.widget.dialog.MessageDialog

/**
 * Fills in a confirm dialog chosen by [kind] before it is shown.
 *
 * Kind 12: leaving the emulator settings page with unsaved edits. "Save" applies them as the page's
 * save button does; "Discard" leaves the page without applying. The page is found in the dialog's
 * own fragment manager (the page shows the dialog with its parentFragmentManager).
 */
class ConfirmDialogSetup(private val kind: Int) : (MessageDialog) -> Unit {
    override fun invoke(dialog: MessageDialog) {
        when (kind) {
            12 -> {
                dialog.setMessage(R.string.mumu_settings_unsaved_message)
                dialog.setPositiveButton(R.string.mumu_settings_save) {
                    settingsPage(dialog)?.let { page -> SettingsClickAction(page, 0).invoke(page.binding.saveTv) }
                    dialog.dismiss()
                }
                dialog.setNegativeButton(R.string.mumu_settings_discard) {
                    val page = settingsPage(dialog)
                    dialog.dismiss()
                    page?.let { NavHostFragment.findNavController(it).popBackStack() }
                }
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }

    private fun settingsPage(dialog: MessageDialog): MuMuSettingsFragment? =
        dialog.parentFragmentManager.fragments.filterIsInstance<MuMuSettingsFragment>().firstOrNull { it.isAdded }
}
