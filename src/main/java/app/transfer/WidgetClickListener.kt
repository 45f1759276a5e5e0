/*
 * Sends a click to one of the owner's handlers, chosen by kind, passing the item's id. Kinds 0, 2,
 * 3 and 6 use itemClickListener; kinds 1 and 4 use longClickHandler; 5 and all other values use
 * clickHandler. A handler that is not set does nothing.
 */
package app.transfer

import android.view.View
import app.filetransfer.TransferTaskState

class WidgetClickListener(
    val owner: FileTransferViewModel,
    val item: TransferTaskState,
    val kind: Int,
) : (View) -> Unit {
    /**
     * The item is fixed when the listener is built, so it reports that item's id even if the view
     * is later bound to another item.
     */
    override fun invoke(view: View) {
        when (kind) {
            0 -> owner.itemClickListener?.invoke(item.id)
            1 -> owner.longClickHandler?.invoke(item.id)
            2 -> owner.itemClickListener?.invoke(item.id)
            3 -> owner.itemClickListener?.invoke(item.id)
            4 -> owner.longClickHandler?.invoke(item.id)
            5 -> owner.clickHandler?.invoke(item.id)
            6 -> owner.itemClickListener?.invoke(item.id)
            else -> owner.clickHandler?.invoke(item.id)
        }
    }
}
