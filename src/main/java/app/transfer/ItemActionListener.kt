/*
 * Click handler for one file row, holding the adapter, the row position and its item. The
 * constructor chosen decides whether a click toggles selection or reports an item click through
 * the adapter's stored callbacks.
 */
package app.transfer

import android.view.View
import app.filetransfer.File as FileItem
import app.serial.FileType

class ItemActionListener private constructor(
    val kind: Int, // 0 = checkbox, 1 = item container
    val owner: ExplorerAdapter,
    val position: Int,
    val item: FileItem
) : Function1<View, Unit> {

    constructor(item: FileItem, owner: ExplorerAdapter, position: Int) : this(0, owner, position, item)
    constructor(owner: ExplorerAdapter, position: Int, item: FileItem) : this(1, owner, position, item)

    override fun invoke(v: View) {
        when (kind) {
            0 -> {
                // A row with no selection state ignores checkbox clicks; otherwise the callback
                // receives the inverted state, so true becomes false.
                val current = item.selectState ?: return
                @Suppress("UNCHECKED_CAST")
                (owner.onCheckboxChange as (Int, Boolean) -> Unit).invoke(position, !current)
            }
            else -> {
                // The last argument is true only when the item is selected; both false and null
                // send false.
                @Suppress("UNCHECKED_CAST")
                (owner.onItemClick as (Int, String, String, FileType, Boolean) -> Unit).invoke(
                    position,
                    item.path,
                    item.name,
                    item.fileType,
                    item.selectState == true
                )
            }
        }
    }
}
