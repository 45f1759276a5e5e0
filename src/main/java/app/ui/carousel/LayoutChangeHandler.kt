package app.ui.carousel

import android.view.View
import app.home.ItemViewHolder

// kind selects which of the layout listeners this instance acts as; target is the object it works on
class LayoutChangeHandler(val kind: Int, val target: Any) : View.OnLayoutChangeListener {
    /**
     * Kinds 0 and 2 act only on a size change, while kind 1 acts on every layout pass.
     */
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            else -> {
                val context = (target as ItemViewHolder).binding.getRoot().getContext()
                val orientation = context.getResources().getConfiguration().orientation
            }
        }
    }
}
