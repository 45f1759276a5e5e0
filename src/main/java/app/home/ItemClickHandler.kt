/*
 * Routes a click on an emulator row to one of the holder's callbacks, chosen by the integer key
 * given at construction. It does nothing while the holder has no current item.
 */
package app.home

import android.view.View
import app.emulator.EmulatorStatus

class ItemClickHandler(
    private val holder: ItemViewHolder,
    private val key: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Key 0 selects, 1 launches, 2 retries, and any other key opens the more menu.
        when (key) {
            0 -> {
                val item = holder.currentItem ?: return
                holder.onSelect.invoke(item)
            }
            1 -> {
                val item = holder.currentItem ?: return
                holder.onLaunch.invoke(item)
                // The status is set after the callback returns, so the callback still sees the
                // item's previous status.
                item.runStatus = EmulatorStatus.STATUS_LAUNCHING
            }
            2 -> {
                val item = holder.currentItem ?: return
                holder.onRetry.invoke(item)
                item.runStatus = EmulatorStatus.STATUS_LAUNCHING
            }
            else -> {
                val item = holder.currentItem ?: return
                holder.onMore.invoke(item)
            }
        }
    }
}
