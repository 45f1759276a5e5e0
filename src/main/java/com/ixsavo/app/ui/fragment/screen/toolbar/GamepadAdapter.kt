package com.ixsavo.app.ui.fragment.screen.toolbar

import android.view.InputDevice
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.app.R
import com.ixsavo.app.databinding.ItemToolbarGamepadBinding

/** The rows of the gamepad panel: one per connected gamepad, with its icon and device name. */
class GamepadAdapter : RecyclerView.Adapter<GamepadAdapter.Holder>() {

    /** The gamepads shown, in order; refilled in place by GamepadListObserver. */
    val items = ArrayList<InputDevice>()

    class Holder(val binding: ItemToolbarGamepadBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemToolbarGamepadBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.ic.setImageResource(R.drawable.ic_game_controller)
        holder.binding.name.text = items[position].name
    }

    /** Shows the items as they are now. */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()
}
