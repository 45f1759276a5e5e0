/*
 * Shows a loading indicator by inflating viewholder_loading directly into this FrameLayout and
 * keeping a MultiLayoutBinding that holds the progress bar; setProgressDrawable swaps that bar's
 * indeterminate drawable.
 */
package app.recycler.ui

import com.ixsavo.app.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.ui.binding.MultiLayoutBinding
import android.view.View
import androidx.viewbinding.ViewBindings
class LoadingView(context: Context) : FrameLayout(context, null) {
    val binding: MultiLayoutBinding

    init {
        // Passing this as root attaches the inflated children to this view.
        LayoutInflater.from(context).inflate(R.layout.viewholder_loading, this)
        val progressView =
            ViewBindings.findChildViewById<View>(this, R.id.progress) as ProgressBar?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + this.getResources().getResourceName(
                        R.id.progress
                    )
                )
        binding = MultiLayoutBinding(this, progressView, 0)
    }

    /**
     * Relies on binding.payload being the progress bar passed to the binding at construction.
     */
    fun setProgressDrawable(drawable: Drawable) {
        (binding.payload as ProgressBar).setIndeterminateDrawable(drawable)
    }
}
