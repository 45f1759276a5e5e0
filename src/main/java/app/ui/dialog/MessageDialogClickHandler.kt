/*
 * Dispatches a message dialog's callbacks by kind: 0 toggles the checkbox, 1 to 3 run the
 * positive, negative or second negative listener, and any other kind shows a popup for a
 * CacheStore value.
 */
package app.ui.dialog

import android.view.View
import app.action.CacheStore
import app.toast.showFragmentPopup
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.resString
class MessageDialogClickHandler(
    private val dialog: MessageDialog,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        val owner = dialog
        when (kind) {
            0 -> {
                p1 as View
                owner.binding.checkIcon.isSelected = !owner.binding.checkIcon.isSelected
                // checkBoxChecked mirrors the icon's selected state after each toggle.
                owner.checkBoxChecked = owner.binding.checkIcon.isSelected
            }
            1 -> {
                p1 as View
                // A set listener replaces the default dismissal, so the dialog stays open unless
                // the listener closes it.
                if (owner.positiveListener != null) owner.positiveListener!!.invoke() else owner.dismiss()
            }
            2 -> {
                p1 as View
                if (owner.negativeListener != null) owner.negativeListener!!.invoke() else owner.dismiss()
            }
            3 -> {
                p1 as View
                if (owner.negative2Listener != null) owner.negative2Listener!!.invoke() else owner.dismiss()
            }
            else -> {
                p1 as CacheStore
                // A value of 0 shows nothing; any other value is formatted into the string
                // resource.
                if (p1.value != 0) owner.showFragmentPopup(resString(2131952047, p1.value))
            }
        }
    }
}
