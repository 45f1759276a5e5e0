/*
 * Routes clicks of a two-button dialog: kinds 0 and 1 run the positive or negative listener, and
 * any other kind dismisses.
 */
package app.ui.dialog

import android.view.View
import com.ixsavo.widget.dialog.MsgBtnDivideDialog

class MsgBtnDivideClickHandler(
    private val dialog: MsgBtnDivideDialog,
    private val kind: Int,
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        when (kind) {
            // A null listener does nothing here; these two kinds never dismiss the dialog.
            0 -> if (dialog.positiveListener != null) dialog.positiveListener!!.invoke()
            1 -> if (dialog.negativeListener != null) dialog.negativeListener!!.invoke()
            else -> dialog.dismiss()
        }
    }
}
