/*
 * Handles the two confirmation buttons shown after the user backs out of the license. Declining
 * reports false to licenseHelper and closes both dialogs. Going back dismisses the confirmation
 * and shows the same LicenseDialog again under the tag LicenseDialog.
 */
package app.dialog

import fragmentutil.DialogFragments
import com.ixsavo.app.ui.dialog.LicenseDialog
import com.ixsavo.widget.dialog.MessageDialog

/**
 * Type 0 declines the licence, type 1 goes back to the licence dialog.
 */
class LicenseDialogCallback : Function0<Unit> {
    @JvmField val type: Int
    @JvmField val licenseDialog: LicenseDialog
    @JvmField val messageDialog: MessageDialog

    constructor(messageDialog: MessageDialog, licenseDialog: LicenseDialog) {
        this.type = 1
        this.messageDialog = messageDialog
        this.licenseDialog = licenseDialog
    }

    constructor(licenseDialog: LicenseDialog, messageDialog: MessageDialog) {
        this.type = 0
        this.licenseDialog = licenseDialog
        this.messageDialog = messageDialog
    }

    override fun invoke() {
        if (this.type != 0) {
            messageDialog.dismiss()
            val fragmentManager = messageDialog.parentFragmentManager
            DialogFragments.show(licenseDialog, fragmentManager, "LicenseDialog")
        } else {
            // The result is reported before either dismiss, in the same order that accepting uses
            // in LicenseDialogAction.
            licenseDialog.licenseHelper?.invoke(false)
            messageDialog.dismiss()
            licenseDialog.dismiss()
        }
    }
}
