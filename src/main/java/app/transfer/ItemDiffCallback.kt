package app.transfer

import app.filetransfer.TransferTaskState
import u3.n_2

class ItemDiffCallback(
    private val owner: FileTransferViewModel,
    private val newItems: List<Any>,
) : n_2() {

    /**
     * owner.items is read once, when the callback is built. It forms the old side of the
     * comparison.
     */
    private val oldItems = owner.items

    /**
     * k counts the new list and l the old one, both through owner.countItems.
     */
    override fun k(): Int = owner.countItems(newItems)
    override fun l(): Int = owner.countItems(oldItems)

    // 判断第一个参数oldItemPosition和第二个参数newItemPosition表示的Item是否相同
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Positions whose index is negative are not list entries. Such rows match only when their
        // positions are equal.
        return if (owner.positionToIndex(
                oldItemPosition
            ) >= 0 && owner.positionToIndex(newItemPosition) >= 0
        )
            oldItems[owner.positionToIndex(oldItemPosition)] ==
                    newItems[owner.positionToIndex(newItemPosition)]
        else
            oldItemPosition == newItemPosition
    }

    override fun c(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (owner.positionToIndex(
                oldItemPosition
            ) >= 0 && owner.positionToIndex(newItemPosition) >= 0
        ) {
            // Every entry reached here is assumed to be a TransferTaskState, and any other type
            // throws. Only ids are compared.
            val oldItem = oldItems[owner.positionToIndex(oldItemPosition)] as TransferTaskState
            val newItem =
                newItems[owner.positionToIndex(newItemPosition)] as TransferTaskState
            oldItem.id == newItem.id
        } else
            oldItemPosition == newItemPosition
    }

    /**
     * Data rows get Unit as a non-null result, and other rows get null.
     */
    override fun j(oldItemPosition: Int, newItemPosition: Int): Any? {
        return if (owner.positionToIndex(
                oldItemPosition
            ) >= 0 && owner.positionToIndex(newItemPosition) >= 0
        )
            Unit
        else
            null
    }
}
