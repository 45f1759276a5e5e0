/*
 * Holds one streamer row's binding and loading state for StreamerAdapter. hideRunnable, posted on
 * the row root, clears the background of the adapter's shared surface view; hideLoading hides the
 * group, clears loading and cancels any pending post.
 */
package app.devices.ui

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.ui.binding.MultiLayoutBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 视图容器
 */
class ProgressViewHolder(val owner: StreamerAdapter, val binding: MultiLayoutBinding) :
    RecyclerView.ViewHolder(binding.rootView as ConstraintLayout) {

    /**
     * StreamerAdapter sets this to true when a MUMU row starts loading; hideLoading resets it to
     * false.
     */
    var loading = true

    /**
     * 延迟执行的任务，在 hideLoading 时取消
     */
    val hideRunnable = Runnable { owner.surfaceView.setBackgroundColor(Color.TRANSPARENT) }

    /**
     * Called on bind and on recycle. removeCallbacks has no effect when nothing is pending.
     */
    fun hideLoading() {
        val loadingGroup = binding.payload as Group
        loadingGroup.visibility = View.GONE
        loading = false
        (binding.rootView as ConstraintLayout).removeCallbacks(hideRunnable)
    }
}
