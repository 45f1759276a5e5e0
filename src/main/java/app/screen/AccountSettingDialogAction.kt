/*
 * Serves as a dialog button callback whose mode is chosen by constructor argument order: (dialog,
 * activity) gives mode 0 and (activity, dialog) gives mode 1. Mode 0 swaps the confirmation dialog
 * for a loading dialog stored on the activity and starts AccountSettingLogout. Mode 1 calls
 * setWolEnabled(true) and closes the dialog.
 */
package app.screen

import com.ixsavo.app.ui.activity.AccountSettingActivity
import com.ixsavo.widget.dialog.LoadingDialog
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

// Mode 0 replaces the dialog with a loading dialog and starts work; mode 1 notifies the activity.
class AccountSettingDialogAction private constructor(
    val mode: Int,
    val activity: AccountSettingActivity,
    val dialog: MessageDialog,
) : () -> Unit {

    constructor(dialog: MessageDialog, activity: AccountSettingActivity) : this(0, activity, dialog)

    constructor(activity: AccountSettingActivity, dialog: MessageDialog) : this(1, activity, dialog)

    override fun invoke() {
        when (mode) {
            0 -> {
                dialog.dismiss()
                val fragmentManager = activity.supportFragmentManager
                // Any earlier loading dialog is dismissed first, so only the new one stays
                // referenced on the activity.
                activity.loadingDialog?.dismiss()
                val loadingDialog = LoadingDialog()
                loadingDialog.showWithManager(fragmentManager)
                activity.loadingDialog = loadingDialog

                // lifecycleScope cancels the logout if the activity is destroyed.
                activity.lifecycleScope.launch { AccountSettingLogout(activity).run() }
            }
            else -> {
                activity.setWolEnabled(true)
                dialog.dismiss()
            }
        }
    }
}
