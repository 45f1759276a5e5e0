package app.devices.ui

import app.ui.binding3.SimpleFrameBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * The holder's item view is the binding's rootLayout.
 */
class BindingViewHolder(
    val binding: SimpleFrameBinding
) : RecyclerView.ViewHolder(binding.rootLayout)
