package keyboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.app.ui.fragment.screen.SKAddFragment

/**
 * Fling handling of the add-shortcut page's key list: a fling moves by whole items, so the list
 * comes to rest on the next (or previous) key in the fling direction instead of between keys.
 * Only acts while the page's view exists.
 */
class KeyItemAlignHelper(private val fragment: SKAddFragment) : RecyclerView.OnFlingListener() {
    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        val list = fragment.view?.let { findList(it) } ?: return false
        val manager = list.layoutManager as? LinearLayoutManager ?: return false
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return false
        val target = if (velocityX > 0) first + 1 else first
        list.smoothScrollToPosition(target.coerceIn(0, (list.adapter?.itemCount ?: 1) - 1))
        return true
    }

    private fun findList(root: android.view.View): RecyclerView? {
        if (root is RecyclerView && root.onFlingListener === this) return root
        if (root is android.view.ViewGroup) {
            for (i in 0 until root.childCount) {
                findList(root.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
