package app.ui3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One-shot layout listener of the cloud-PC list (DeviceListUpdater): when the pushed device's row
 * is near or inside the visible range, the scroll waits for the next layout pass and then runs
 * smoothly to [targetPos] with the list's item animator ([itemAnimator], put back if it was taken
 * off meanwhile).
 */
class ScrollOnLayoutChangeListener(
    val itemAnimator: RecyclerView.ItemAnimator?,
    val recyclerView: RecyclerView,
    val targetPos: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        recyclerView.removeOnLayoutChangeListener(this)
        if (recyclerView.itemAnimator == null) {
            recyclerView.itemAnimator = itemAnimator
        }
        recyclerView.smoothScrollToPosition(targetPos)
    }
}
