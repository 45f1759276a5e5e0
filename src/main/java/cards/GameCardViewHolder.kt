package cards

import app.devices.ui.ItemClickHandler
import app.ui.binding.ToolbarBinding
import app.ui3.setCornerRadius
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPxFloat

class GameCardViewHolder(
    val binding: ToolbarBinding,
    val listener: ItemClickHandler?
) : RecyclerView.ViewHolder(binding.root) {
    /** The adapter this card is bound in, or null while it is not bound. */
    val adapter: RecyclerView.Adapter<*>?
        get() = bindingAdapter

    init {
        // A null listener makes taps do nothing; clicks report this holder.
        binding.root.setOnClickListener {
            listener?.invoke(bindingAdapterPosition)
        }
        // The icon's corner radius is set once, at creation, not per bind.
        setCornerRadius(binding.gameIcon, dpToPxFloat(8))
    }
}
