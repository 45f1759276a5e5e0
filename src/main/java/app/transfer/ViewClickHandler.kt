package app.transfer

import android.view.View

class ViewClickHandler(
    private val owner: ExplorerAdapter,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Kind 0 and 1 pick fixed callbacks. Any other value invokes items.
        when (kind) {
            0 -> owner.onItemClick.invoke()
            1 -> owner.onCheckboxChange.invoke()
            else -> owner.items.invoke()
        }
    }
}
