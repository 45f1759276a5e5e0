package app.devices.ui

import app.dispatch2.CallbackDispatcher
import app.ui.binding3.ItemPopupBinding
import app.ui3.setDebouncedClickListener
import u3.m0_2

class PopupViewHolder(
    val binding: ItemPopupBinding,
    val onItemClick: CallbackDispatcher
) : m0_2(binding.primaryText) {

    /**
     * Taps pass through the debounced listener before reaching onItemClick.
     */
    init {
        binding.primaryText.setDebouncedClickListener {
            onItemClick(it)
        }
    }
}
