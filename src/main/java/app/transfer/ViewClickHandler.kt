/*
 * Sends a view click to one of the owner ExplorerAdapter's properties, chosen by kind and called
 * as a function with no arguments.
 */
package app.transfer

import android.view.View

class ViewClickHandler(
    private val owner: ExplorerAdapter,
    private val kind: Int,
) : (View) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View) {
        when (kind) {
            0 -> (owner.onItemClick as () -> Any?).invoke()
            1 -> (owner.onCheckboxChange as () -> Any?).invoke()
            else -> (owner.items as () -> Any?).invoke()
        }
    }
}
