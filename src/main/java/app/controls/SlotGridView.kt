/*
 * Wraps a two-column RecyclerView of slot cells in a rounded grey frame and exposes hooks its
 * owner fills in. Holders call selectedSlotChecker and selectedLockChecker whenever they refresh.
 * SlotTouchListener fires slotSelectedCallback on press and release. touchIntercept can take
 * touches before anything inside the grid sees them. Holders re-read the checkers only when bound
 * or when refreshAllHolders runs, so that call is needed after the selection changes.
 */
package app.controls

import com.ixsavo.app.R
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MultiLayoutBinding
import app.ui3.setCornerRadius
import androidx.viewbinding.ViewBindings
import app.util2.dpToPx
import app.util2.dpToPxFloat

class SlotGridView(val selectable: Boolean, context: Context) :
    ConstraintLayout(context, null, 0) {

    private val binding: MultiLayoutBinding

    /**
     * Returns the selected position; when unset, holders treat the selected position as -1.
     */
    var selectedSlotChecker: (() -> Int)? = null
    /**
     * Returns positions drawn with the lock animation.
     */
    var selectedLockChecker: (() -> Set<Int>)? = null
    var slotSelectedCallback: ((position: Int, value: Boolean) -> Unit)? = null
    /**
     * Returning true consumes the event, so neither the RecyclerView nor its touch listener
     * receives it.
     */
    var touchIntercept: ((MotionEvent?) -> Boolean)? = null

    internal val recyclerView: RecyclerView
        get() = binding.payload as RecyclerView

    /**
     * Recomputed in pixels on each access; the adapter uses it for each cell's layout params.
     */
    internal val cellHeight: Int
        get() = dpToPx(50)

    internal val cellWidth: Int
        get() = dpToPx(96)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return touchIntercept?.let { interceptor ->
            when {
                interceptor(ev) -> true
                else -> super.dispatchTouchEvent(ev)
            }
        } ?: super.dispatchTouchEvent(ev)
    }

    init {
        LayoutInflater.from(context).inflate(2131558693, this)
        val rv = ViewBindings.findChildViewById<View>(this, 2131362842) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362842))
        binding = MultiLayoutBinding(this, rv, 3)

        // 1dp of padding leaves a thin border of the grey background around the list.
        val innerPadding = dpToPx(1)

        setPadding(innerPadding, innerPadding, innerPadding, innerPadding)
        setBackgroundResource(R.drawable.round_grey_radius_20)
        rv.setCornerRadius(dpToPxFloat(9))

        rv.overScrollMode = View.OVER_SCROLL_NEVER
        rv.layoutManager = GridLayoutManager(context, 2)
        // An odd pixel spacing is bumped to the next even value, e.g. 1px becomes 2px and 3px
        // becomes 4px; an even value is kept.
        rv.addItemDecoration(GridSpacingDecoration(innerPadding.takeIf { it % 2 != 0 }?.plus(1) ?: innerPadding))
        // The listener only observes presses and never intercepts, so scrolling still works.
        rv.addOnItemTouchListener(SlotTouchListener(this, rv))
    }

    /**
     * Refreshes the selection state of the holders of the current child views.
     */
    fun refreshAllHolders() {
        // Only children currently attached are visited; off-screen holders pick up the new state
        // when they are rebound.
        val rv = binding.payload as RecyclerView
        for (i in 0 until rv.childCount) {
            val holder = rv.getChildViewHolder(rv.getChildAt(i)) as? SlotViewHolder
            holder?.updateSelection()
        }
    }
}
