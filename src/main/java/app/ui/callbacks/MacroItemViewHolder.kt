/*
 * Holds an operation row's binding and fragment, and switches the row's selected look.
 */
package app.ui.callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.recycler.delegate.BaseViewHolder
import app.ui.binding.PageBinding
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment

class MacroItemViewHolder(
    val fragment: VKMacroEditFragment,
    val binding: PageBinding
) : BaseViewHolder(binding.rootGroup as ConstraintLayout) {

    /**
     * Selecting marks the row selected and shows its header and body views, while deselecting
     * removes them from layout with GONE rather than hiding them in place.
     */
    fun setItemSelected(selected: Boolean) {
        itemView.isSelected = selected
        (binding.headerView as View).visibility = if (selected) View.VISIBLE else View.GONE
        (binding.bodyView as View).visibility = if (selected) View.VISIBLE else View.GONE
    }
}
