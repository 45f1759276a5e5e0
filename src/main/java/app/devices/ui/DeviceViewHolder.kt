/*
 * Wraps a card binding as a view holder and attaches click listeners to its root (kind 0) and its
 * icon (kind 1), each given the adapter.
 */
package app.devices.ui

import app.ui.binding.CardBinding
import androidx.recyclerview.widget.RecyclerView

class DeviceViewHolder(
    adapter: DeviceListAdapter,
    val binding: CardBinding
) : RecyclerView.ViewHolder(
    binding.rootView
) {
    init {
        binding.rootView.setOnClickListener(
            ItemClickListener(this, adapter, 0)
        )

        binding.iconView.setOnClickListener(
            ItemClickListener(this, adapter, 1)
        )
    }
}
