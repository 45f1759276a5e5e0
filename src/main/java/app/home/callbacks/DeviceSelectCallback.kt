/*
 * Handles taps on device rows and one fallback action, chosen by kind. Kinds 0, 1 and 2 all do the
 * same thing: they open the detail screen for the tapped MyDevice, but only while the contentPanel
 * RecyclerView is not animating, so taps made during an item animation are dropped. Any other
 * kind, including the 3 set by the secondary constructor, ignores the argument and launches an
 * ErrorHandlerBlock in the fragment's scope. invoke always returns Unit.
 */
package app.home.callbacks

import androidx.recyclerview.widget.RecyclerView
import app.device.model.MyDevice
import viewbinding.DeviceHomeBinding as ScreenBinding
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment

class DeviceSelectCallback(
    private val binding: ScreenBinding,
    private val fragment: HomeRemoteDeviceFragment,
    private val kind: Int,
) : (Any?) -> Any {
    constructor(fragment: HomeRemoteDeviceFragment, binding: ScreenBinding) : this(binding, fragment, 3)

    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            0 -> {
                // A non-MyDevice argument throws ClassCastException here.
                val device = p1 as MyDevice
                if (!(binding.contentPanel as RecyclerView).isAnimating) {
                    fragment.openDeviceDetail(device)
                }
            }
            1 -> {
                val device = p1 as MyDevice
                if (!(binding.contentPanel as RecyclerView).isAnimating) {
                    fragment.openDeviceDetail(device)
                }
            }
            2 -> {
                val device = p1 as MyDevice
                if (!(binding.contentPanel as RecyclerView).isAnimating) {
                    fragment.openDeviceDetail(device)
                }
            }
            else -> {
                fragment.launchInScope(ErrorHandlerBlock(binding, null))
            }
        }
        return Unit
    }
}
