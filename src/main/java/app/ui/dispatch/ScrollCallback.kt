package app.ui.dispatch

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment

import app.ui.binding.ScreenBinding

import app.util2.resColor

// Dispatch table for anonymous ScrollListener subclasses.
class ScrollCallback(val kind: Int, val target: Any) :
    RecyclerView.OnScrollListener() {

    // Only kinds 2 and 3 reacted to state changes; they are kept out in ScrollCallbackUnbuiltCases.

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                (target as ObnoDexDiscoveryPageFragment).updateScrollState()
            }
            1 -> {
                // ScreenBinding — listPanel background color
                val recyclerTarget = target as ScreenBinding
                val canScrollVertical = recyclerView.canScrollVertically(-1)
                (recyclerTarget.listPanel as View).setBackgroundColor(
                    if (canScrollVertical) -1
                    else resColor(2131099767)
                )
            }
        }
    }
}
