package app.devices.ui

import com.ixsavo.app.databinding.ItemToolbarGamepadBinding
import u3.m0_2

/**
 * The holder's item view is the root of the gamepad binding.
 */
class GamepadViewHolder(val owner: ScopeHolder, val binding: ItemToolbarGamepadBinding) : m0_2(binding.root)
