/*
 * Click listener for a popup. The kind picks the owner's selection handler (0), drag handler (1)
 * or action handler (any other value). The handler is called if it is set, and the popup is then
 * dismissed in every case.
 */
package app.transfer

import android.view.View
import android.widget.PopupWindow

class PopupDismissListener(
    private val owner: FileTransferViewModel,
    private val popup: PopupWindow,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                owner.selectionHandler?.invoke()
                popup.dismiss()
            }

            1 -> {
                owner.dragHandler?.invoke()
                popup.dismiss()
            }

            else -> {
                owner.actionHandler?.invoke()
                popup.dismiss()
            }
        }
    }
}
