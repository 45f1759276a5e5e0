/*
 * Handles clicks for a confirm dialog, with kind choosing between confirming, toggling the confirm
 * checkbox and dismissing.
 */
package app.ui.dialog

import android.view.View
import com.ixsavo.widget.dialog.MessageConfirmDialog

class MessageConfirmClickHandler(
    private val dialog: MessageConfirmDialog,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        val owner = dialog
        when (kind) {
            0 -> {
                p1 as View
                // With no onConfirm callback the dialog just closes.
                if (owner.onConfirm != null) owner.onConfirm!!.invoke(owner.confirmChecked == true) else owner.dismissAllowingStateLoss()
            }
            1 -> {
                p1 as View
                // The selected state serves as the checked state, and confirmChecked mirrors it
                // after each toggle.
                owner.binding.confirmCheckBox.isSelected = !owner.binding.confirmCheckBox.isSelected
                owner.confirmChecked = owner.binding.confirmCheckBox.isSelected
            }
            2 -> {
                // The argument must be a MessageConfirmDialog, but the owner is the dialog that
                // gets dismissed.
                p1 as MessageConfirmDialog
                owner.dismiss()
            }
            else -> {
                p1 as MessageConfirmDialog
                owner.dismiss()
            }
        }
    }
}
