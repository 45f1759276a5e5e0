package action

import android.view.View
import com.ixsavo.notification.dialog.OpenNotifyConfirmDialog

/**
 * The buttons of the notification-permission confirm dialog: [button] 0 is the positive button
 * (the dialog's onConfirm runs), 1 the negative one (onCancel runs). Either way the dialog closes.
 */
class DialogClickListener(private val dialog: OpenNotifyConfirmDialog, private val button: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismissSafely()
        when (button) {
            0 -> dialog.onConfirm?.invoke()
            else -> dialog.onCancel?.invoke()
        }
    }
}
