package app.ui.dispatch

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsavo.app.ui.fragment.screen.SKAddFragment
import app.ui.binding3.ScrollViewBinding
import recycler.ScrollIndicator

/**
 * Cases of [ScrollCallback] that no code constructs (kinds 2, 3 and 4), moved here unchanged out of
 * its two `when`s. Kept out of the build (a `keep:` line in out-of-build.txt); the class keeps the
 * kinds the app builds (0, 1).
 */
internal class ScrollCallbackUnbuiltCases(val kind: Int, val target: Any) {

    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            2 -> {
                // SKAddFragment snap-to-page scroll listener
                if (newState != 0) return
                val self = target as SKAddFragment
                val layoutManager = recyclerView.layoutManager
                val linearLayout = layoutManager as? LinearLayoutManager ?: return
                val childAt = recyclerView.getChildAt(0) ?: return
                childAt.getLocalVisibleRect(self.defaultKeysLazy.getValue() as Rect)
                val width = (self.defaultKeysLazy.getValue() as Rect).width()
                val recyclerViewWidth = recyclerView.width
                // A partly visible first child picks page 1 when less than half shows; from half
                // upward it picks 1 only if the found position is 1, otherwise 0; a fully visible
                // child uses U0().
                val pageIndex = if (width < recyclerViewWidth) {
                    if (width.toFloat() / recyclerViewWidth >= 0.5f) {
                        val position = linearLayout.findLastCompletelyVisibleItemPosition()
                        if (position == 1) 1 else 0
                    } else {
                        1
                    }
                } else {
                    linearLayout.findFirstVisibleItemPosition()
                }
                // The list is moved first, then the same index is selected.
                recyclerView.scrollToPosition(pageIndex)
                self.selectPage(pageIndex)
            }
        }
    }

    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            4 -> {
                // Scroll indicator update: visibility and thumb geometry
                val hOffset = recyclerView.computeHorizontalScrollOffset()
                val vOffset = recyclerView.computeVerticalScrollOffset()
                val scroller = target as ScrollIndicator
                val vRange = scroller.recyclerView.computeVerticalScrollRange()
                val vExtent = scroller.viewHeight
                // A bar is needed only when the range exceeds the extent and the extent reaches
                // minRange.
                scroller.needVertical = vRange - vExtent > 0 && vExtent >= scroller.minRange
                val hRange = scroller.recyclerView.computeHorizontalScrollRange()
                val hExtent = scroller.viewWidth
                scroller.needHorizontal = hRange - hExtent > 0 && hExtent >= scroller.minRange
                if (scroller.needVertical || scroller.needHorizontal) {
                    if (scroller.needVertical) {
                        // Thumb length is extent²/range capped at extent, e.g. extent 1000 and
                        // range 4000 give 250.
                        scroller.verticalThumbHeight = Math.min(
                            vExtent,
                            vExtent * vExtent / vRange
                        )
                        // Center maps the view's midpoint into the track, e.g. offset 1500 gives
                        // (1500 + 500) × 1000 / 4000 = 500.
                        scroller.verticalThumbCenter =
                            ((vOffset.toFloat() + vExtent.toFloat() / 2.0f) * vExtent /
                                    vRange).toInt()
                    }
                    if (scroller.needHorizontal) {
                        scroller.horizontalThumbWidth = Math.min(
                            hExtent,
                            hExtent * hExtent / hRange
                        )
                        scroller.horizontalThumbCenter =
                            ((hOffset.toFloat() + hExtent.toFloat() / 2.0f) * hExtent /
                                    hRange).toInt()
                    }
                    val state = scroller.state
                    // States 0 and 1 become 1; any other state is kept.
                    if (state == 0 || state == 1) scroller.setState(1)
                } else if (scroller.state != 0) {
                    scroller.setState(0)
                }
            }
        }
    }
}
