package app.devices.ui

import app.ui.binding3.SimpleFrameBinding
import recycler.BaseViewHolder

/**
 * The holder's item view is the binding's frameView.
 */
class BindingViewHolder(
    val binding: SimpleFrameBinding
) : BaseViewHolder(binding.frameView)
