package cards

import app.dispatch2.CallbackDispatcher
import app.ui.row.DelayRowBinding
import app.ui3.setDebouncedClickListener
import u3.m0_2

class SubtitleViewHolder(
    val binding: DelayRowBinding,
    val listener: CallbackDispatcher?
) : m0_2(binding.root) {
    init {
        // Only the subtitle text takes taps, and rapid repeats are debounced.
        binding.subtitleText.setDebouncedClickListener {
            listener?.onSubtitleClicked(this)
        }
    }
}
