/*
 * Wraps a PageBinding for a DeviceAdapter; the binding's rootGroup must be a ConstraintLayout, or
 * the cast throws.
 */
package app.list

import androidx.constraintlayout.widget.ConstraintLayout
import app.devices.ui.DeviceAdapter
import app.ui.binding.PageBinding
import androidx.recyclerview.widget.RecyclerView

class ContentViewHolder(val owner: DeviceAdapter, val binding: PageBinding) : RecyclerView.ViewHolder(binding.rootGroup as ConstraintLayout)
