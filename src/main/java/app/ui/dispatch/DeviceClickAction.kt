package app.ui.dispatch

import androidx.recyclerview.widget.RecyclerView
import app.device.model.MyDevice
import app.router.Router
import app.ui.binding.PageBinding
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment

/**
 * One callback with two behaviours picked by the constructor: kind 0 handles a device click and
 * kind 1 handles a Throwable. Both constructors take the same types, so argument order alone
 * decides the kind.
 */
class DeviceClickAction : (Any?) -> Unit {
    val kind_var: Int
    val fragment_field: ObnoDexDevicesFragment
    val binding_field: PageBinding

    constructor(binding: PageBinding, fragment: ObnoDexDevicesFragment) {
        kind_var = 0; this.binding_field = binding; fragment_field = fragment
    }

    constructor(fragment: ObnoDexDevicesFragment, binding: PageBinding) {
        kind_var = 1; fragment_field = fragment; this.binding_field = binding
    }

    override fun invoke(p1: Any?) {
        val arg = p1
        if (kind_var != 0) {
            val throwable = arg as Throwable
            fragment_field.launchInScope(AdvancedOptionsLoader(binding_field, null))
            return
        }
        // Kind 0 casts the argument to MyDevice, so any other value throws ClassCastException.
        val device = arg as MyDevice
        val recyclerView = binding_field.titleView as RecyclerView
        if (!recyclerView.isAnimating) {
            val fragment = fragment_field
            Router.getInstance()
            Router.build("/app/RemoteDeviceDetailActivity")
                .withString("device_id", device.deviceId)
                .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                .navigation(fragment.requireContext())
            return
        }
    }
}
