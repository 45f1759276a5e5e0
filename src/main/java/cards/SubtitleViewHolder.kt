package cards

import app.dispatch2.CallbackDispatcher
import rows.DelayRowBinding
import app.ui3.setDebouncedClickListener
import androidx.recyclerview.widget.RecyclerView

class SubtitleViewHolder(
    val binding: DelayRowBinding,
    val listener: CallbackDispatcher?
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Only the subtitle text takes taps, and rapid repeats are debounced; the listener gets
        // the row's position.
        binding.subtitleText.setDebouncedClickListener {
            listener?.invoke(bindingAdapterPosition)
        }
    }
}
