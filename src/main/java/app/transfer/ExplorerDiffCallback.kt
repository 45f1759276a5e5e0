/*
 * Compares the adapter's current items with a new list for DiffUtil: items match by equals, but
 * contents match only when both positions hold the same instance.
 */
package app.transfer

import androidx.recyclerview.widget.DiffUtil

class ExplorerDiffCallback(
    adapter: ExplorerAdapter,
    private val newList: List<Any>
) : DiffUtil.Callback() {

    /**
     * Read once at construction, so items must still hold the old list when this callback is
     * created.
     */
    private val oldList: List<Any> = adapter.items as List<Any>

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean = oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean = oldList[oldItemPosition] === newList[newItemPosition]

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size
}
