/*
 * Holds a popup text row and reports taps, through a debounced click listener, as the row's
 * adapter position.
 */
package app.devices.ui

import app.dispatch2.CallbackDispatcher
import app.ui.binding3.ItemPopupBinding
import app.ui3.setDebouncedClickListener
import androidx.recyclerview.widget.RecyclerView

class PopupViewHolder(
    val binding: ItemPopupBinding,
    val onItemClick: CallbackDispatcher
) : RecyclerView.ViewHolder(binding.primaryText) {

    init {
        binding.primaryText.setDebouncedClickListener {
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound
            // to an item, so the callback can receive -1.
            onItemClick(bindingAdapterPosition)
        }
    }
}
