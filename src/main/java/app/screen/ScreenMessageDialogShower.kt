/*
 * Replaces any open message dialog with a new result dialog built by MessageDialogBuilder with
 * argument 2, storing it on the activity.
 */
package app.screen

import app.callback.MessageDialogBuilder
import app.messages.Listener
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.widget.dialog.MessageDialog

suspend fun screenMessageDialogShower(activity: ScreenActivity, message: String, callback: Listener) {
    // Dismissing first leaves no earlier dialog still showing once the field is overwritten.
    if (activity.messageDialog != null) {
        activity.messageDialog?.dismiss()
    }
    activity.messageDialog = MessageDialog.showMessageDialogWithResult(
        activity.supportFragmentManager,
        MessageDialogBuilder(message, activity, callback, 2)
    )
}
