package app.ui.callbacks

import android.view.View
import app.recycler.delegate.BaseViewHolder
import app.ui.viewbinding.MacroKeyBinding
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment

/**
 * Holder of a key row of the macro editor (item_vk_macro_key).
 */
class MacroKeyViewHolder(
    val fragment: VKMacroEditFragment,
    val binding: MacroKeyBinding
) : BaseViewHolder(binding.root) {

    /**
     * Like the action rows (MacroItemViewHolder.setItemSelected), selection sets the row's
     * selected state and shows its extra control, here the remove button, only while selected.
     */
    fun updateSelection(selected: Boolean) {
        itemView.isSelected = selected
        binding.removeIv.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
