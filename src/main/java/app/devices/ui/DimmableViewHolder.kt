/*
 * Wraps a tab content binding as a view holder whose four child views can be faded together while
 * the root layout keeps full opacity.
 */
package app.devices.ui

import android.widget.ImageView
import android.widget.TextView
import app.ui.binding3.TabContentBinding
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder whose item views can be dimmed.
 */
class DimmableViewHolder(
    val owner: DeviceAdapter,
    val binding: TabContentBinding
) : RecyclerView.ViewHolder(
    binding.rootLayout as RoundCornerConstraintLayout,
) {

    fun setDimmed(n: Boolean) {
        // true gives 0.7 alpha and false restores 1.0, so setDimmed(false) undoes an earlier dim.
        val alpha = if (n) 0.7f else 1.0f
        (binding.iconView as ImageView).alpha = alpha
        (binding.labelView as TextView).alpha = alpha
        (binding.contentView as ImageView).alpha = alpha
        (binding.tabView as TextView).alpha = alpha
    }
}
