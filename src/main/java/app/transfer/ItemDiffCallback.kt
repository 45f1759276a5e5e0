/*
 * Lets DiffUtil compare the owner's current items with a new list of TransferTaskState. Adapter
 * positions are turned into list indexes through the owner's positionToIndex, and both sizes come
 * from countItems rather than from the lists themselves. Two positions that both map to indexes 0
 * or above are matched by id, and their contents by equality. Any other position matches only the
 * same position number.
 */
package app.transfer

import app.filetransfer.TransferTaskState
import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(
    private val owner: FileTransferViewModel,
    private val newItems: List<TransferTaskState>,
) : DiffUtil.Callback() {

    /**
     * Read once when this is built, so it must be built before the owner's items are replaced, or
     * both sides would hold the new list.
     */
    private val oldItems = owner.items

    override fun getNewListSize(): Int = owner.countItems(newItems)
    override fun getOldListSize(): Int = owner.countItems(oldItems)

    // 判断第一个参数oldItemPosition和第二个参数newItemPosition表示的Item是否相同
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (owner.positionToIndex(
                oldItemPosition
            ) >= 0 && owner.positionToIndex(newItemPosition) >= 0
        )
            oldItems[owner.positionToIndex(oldItemPosition)] ==
                    newItems[owner.positionToIndex(newItemPosition)]
        else
            oldItemPosition == newItemPosition
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The casts to TransferTaskState let the ids be compared.
        return if (owner.positionToIndex(
                oldItemPosition
            ) >= 0 && owner.positionToIndex(newItemPosition) >= 0
        ) {
            val oldItem = oldItems[owner.positionToIndex(oldItemPosition)] as TransferTaskState
            val newItem =
                newItems[owner.positionToIndex(newItemPosition)] as TransferTaskState
            oldItem.id == newItem.id
        } else
            oldItemPosition == newItemPosition
    }

    /**
     * Two item positions return a non-null payload, so RecyclerView passes it to the adapter's
     * bind and rebinds in place. Other positions return null and report the change without a
     * payload.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return if (owner.positionToIndex(
                oldItemPosition
            ) >= 0 && owner.positionToIndex(newItemPosition) >= 0
        )
            Unit
        else
            null
    }
}
