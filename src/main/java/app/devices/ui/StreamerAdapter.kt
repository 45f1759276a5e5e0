/*
 * Shows stream rows from content and moves one shared StreamerSurfaceView into the row whose
 * StreamItem id equals currentSurfaceId. The view's tag records the id of the row it sits in.
 * updateCurrentSurface picks the id and refreshes when the tag differs; binding that row then
 * reattaches the view and posts a StreamSurfaceEvent. Other rows show loading, and MUMU rows also
 * schedule the holder's hideRunnable, which recycling cancels.
 */
package app.devices.ui

import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.stacktrace.Logger2
import app.config.ConfigHolder
import app.model2.StreamSurfaceEvent
import app.recycler.ui.HeaderFooterRecyclerAdapter
import app.ui.binding.MultiLayoutBinding
import app.ui3.removeFromParent
import com.ixsavo.app.R
import com.ixsavo.streamer.StreamerSurfaceView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater

/**
 * 视图容器
 */
class StreamerAdapter(val surfaceView: StreamerSurfaceView) : HeaderFooterRecyclerAdapter() {

    /**
     * Delay in milliseconds before a MUMU row's hideRunnable makes the surface background
     * transparent.
     */
    val delayMillis = 300L
    /**
     * StreamItem id of the row that should host the surface view; it stays -1 until
     * updateCurrentSurface runs.
     */
    var currentSurfaceId = -1

    override fun getContentItemViewType(contentPosition: Int): Int {
        return R.layout.item_surface
    }

    override fun bindContentViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>?) {
        viewHolder as ProgressViewHolder
        val tag = surfaceView.tag
        Logger2.debug("onBindContentView position $position, surfaceId $currentSurfaceId, tag $tag")
        val currentItem = content[position] as StreamItem
        val surfaceId = currentItem.id
        val binding = viewHolder.binding
        // For the selected row, loading is hidden. The surface view moves here only if its tag
        // shows it sits elsewhere, so rebinding the same row neither re-adds the view nor reposts
        // the event.
        if (surfaceId == currentSurfaceId) {
            viewHolder.hideLoading()
            if (surfaceView.tag != currentSurfaceId) {
                // A view can have only one parent, so it is detached first. Index 0 places it
                // beneath the loading views, and MATCH_PARENT both ways fills the row.
                viewHolder.owner.surfaceView.removeFromParent()
                (binding.rootView as ConstraintLayout).addView(viewHolder.owner.surfaceView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // The tag now records this row's id, which updateCurrentSurface and later binds
                // compare against.
                viewHolder.owner.surfaceView.tag = viewHolder.owner.currentSurfaceId
                // Posted only when the view actually moves, carrying this item's payload.
                ConfigHolder.DEFAULT_CONFIG.post(StreamSurfaceEvent(currentItem.payload))
            }
        } else {
            // For unselected MUMU rows, any earlier hide task is cancelled, the loading group is
            // shown and the task is reposted for 300 ms later. That task only clears the surface
            // background, so the group stays visible. Other modes hide loading at once.
            when (currentItem.mode) {
                StreamMode.MUMU -> {
                    val hideRunnable = viewHolder.hideRunnable
                    (binding.rootView as ConstraintLayout).removeCallbacks(hideRunnable)
                    viewHolder.loading = true
                    (binding.rootView as ConstraintLayout).findViewById<Group>(2131362574)?.visibility = View.VISIBLE
                    (binding.rootView as ConstraintLayout).postDelayed(hideRunnable, delayMillis)
                }

                else -> viewHolder.hideLoading()
            }
        }
    }

    /**
     * Requires three children of item_surface, and missingId names the first absent one in the
     * exception. Only the loading Group is kept in the binding.
     */
    override fun createContentViewHolder(viewGroup: ViewGroup, contentViewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_surface, viewGroup, false)
        var missingId = 2131362574
        val loading = ViewBindings.findChildViewById<View>(view, 2131362574) as Group?
        if (loading != null) {
            missingId = 2131362578
            if ((ViewBindings.findChildViewById<View>(view, 2131362578) as TextView?) != null) {
                missingId = 2131362818
                if ((ViewBindings.findChildViewById<View>(view, 2131362818) as ProgressBar?) != null) {
                    val root = view as ConstraintLayout
                    val binding = MultiLayoutBinding(root, loading, 8)
                    return ProgressViewHolder(this, binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * For example, with tag 4 and a new item id of 4, the rows stay as they are. An id of 7, or a
     * tag that is not an Int, triggers refresh, so the id-7 row binds and takes the view.
     */
    fun updateCurrentSurface(position: Int) {
        currentSurfaceId = (content[position] as StreamItem).id
        val otherSurfaceId: Int? = surfaceView.tag as? Int
        if (otherSurfaceId == null || otherSurfaceId != currentSurfaceId) {
            this.refresh()
        }
    }

    /**
     * Cancels any pending hide task and hides loading, so a recycled holder starts cleared.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? ProgressViewHolder)?.hideLoading()
    }
}
