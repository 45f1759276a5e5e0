/*
 * Holds a gamepad toolbar row's binding together with the GamepadAdapter that created it, using
 * the binding root as the item view.
 */
package app.devices.ui

import com.ixsavo.app.databinding.ItemToolbarGamepadBinding
import com.ixsavo.app.ui.fragment.screen.toolbar.GamepadAdapter as ScopeHolder
import androidx.recyclerview.widget.RecyclerView

class GamepadViewHolder(val owner: ScopeHolder, val binding: ItemToolbarGamepadBinding) : RecyclerView.ViewHolder(binding.root)
