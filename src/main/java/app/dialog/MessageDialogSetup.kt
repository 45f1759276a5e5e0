package app.dialog

import com.ixsavo.app.R
import com.ixsavo.widget.dialog.MessageDialog

/**
 * Fills in a message dialog chosen by [kind] before it is shown. Kind 18: a wake-on-LAN request
 * was refused with code 2121 because no helper device on the PC's network can send the wake-up
 * signal; the dialog says so and closes on its confirm button.
 */
class MessageDialogSetup(private val kind: Int) : (MessageDialog) -> Unit {
    override fun invoke(dialog: MessageDialog) {
        when (kind) {
            18 -> {
                dialog.setMessage(R.string.wol_no_helper_message)
                MessageDialog.setDefaultPositiveButton(dialog) { dialog.dismiss() }
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
