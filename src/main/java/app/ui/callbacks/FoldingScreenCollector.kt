/*
 * Called with each fold state; only the content layout's top margin changes, and the log line
 * comes first so every state is recorded even when no margin is applied.
 */
package app.ui.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import app.stacktrace.Logger2
import com.ixsavo.widget.util.FoldingScreen as FoldState
import app.ui.FoldedHeightChange
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import com.tencent.mars.xlog.Log

/**
 * Logs the fold state and sets the content's top margin from it, or to zero when not folded.
 */
fun handleFoldingScreen(fragment: VKEditFragment, state: FoldState) {
    Log.i("[" + Logger2.prefix + "][VKEditFragment]", "folding screen: $state")
    when (state) {
        is FoldedHeightChange -> {
            // Width 1080 on a 2208-pixel display applies topMargin; a width at or above the
            // display's leaves the old margin in place rather than resetting it.
            if (state.width < fragment.requireContext().resources.displayMetrics.widthPixels) {
                fragment.binding.contentLayout.apply {
                    val lp = layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = state.topMargin
                    // Reassigning layoutParams makes the view request a new layout with the
                    // changed margin.
                    layoutParams = lp
                }
            }
        }

        else -> {
            fragment.binding.contentLayout.apply {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = 0
                layoutParams = lp
            }
        }
    }
}
