/*
 * Handles the license dialog's actions by type. Accepting reports true and closes the dialog.
 * Backing out closes it and opens a MessageDialog whose setup is a type 2 action. That setup gives
 * the confirmation its text and two LicenseDialogCallback buttons.
 */
package app.dialog

import com.ixsavo.app.ui.dialog.LicenseDialog
import com.ixsavo.widget.dialog.MessageDialog

/**
 * Type 0 accepts the licence, type 1 closes it and asks for confirmation,
 * any other type fills in the confirmation dialog.
 */
class LicenseDialogAction(licenseDialog: LicenseDialog, i: Int) : Function1<Any?, Unit> {
    @JvmField val type: Int = i
    @JvmField val dialog: LicenseDialog = licenseDialog

    override fun invoke(arg: Any?) {
        when (this.type) {
            0 -> {
                dialog.licenseHelper?.invoke(true)
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
                val fragmentManager = dialog.parentFragmentManager
                MessageDialog.show(fragmentManager, LicenseDialogAction(dialog, 2))
            }
            else -> {
                // arg must be the MessageDialog being built; any other value throws
                // ClassCastException.
                val messageDialog = arg as MessageDialog
                messageDialog.setTitle(2131952830)
                messageDialog.setMessage(2131952829)
                // The argument order picks the LicenseDialogCallback constructor. License first
                // gives type 0, which declines; message first gives type 1, which reopens the
                // license dialog.
                messageDialog.setPositiveButton(2131952824, LicenseDialogCallback(dialog, messageDialog))
                messageDialog.setNegativeButton(2131952823, LicenseDialogCallback(messageDialog, dialog))
            }
        }
    }
}
