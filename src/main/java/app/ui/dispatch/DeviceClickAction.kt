/*
 * Opens the remote device detail screen for a clicked MyDevice and passes its deviceId, unless the
 * device list is still animating. The fragment supplies the context for navigation, and the
 * binding supplies the list that is checked.
 */
package app.ui.dispatch

import androidx.recyclerview.widget.RecyclerView
import app.device.model.MyDevice
import app.router.Router
import app.ui.binding.PageBinding
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment

/**
 * Handles a device click (kind 0). The kind 1 Throwable path, which no caller builds, is in
 * DeviceClickActionUnbuiltCases.
 */
class DeviceClickAction : (Any?) -> Unit {
    /**
     * Always 0 from the only constructor shown, so invoke takes the device-click path.
     */
    val kind_var: Int
    val fragment_field: ObnoDexDevicesFragment
    val binding_field: PageBinding

    constructor(binding: PageBinding, fragment: ObnoDexDevicesFragment) {
        kind_var = 0; this.binding_field = binding; fragment_field = fragment
    }

    override fun invoke(p1: Any?) {
        val arg = p1
        val device = arg as MyDevice
        val recyclerView = binding_field.titleView as RecyclerView
        // Clicks that arrive while the list runs an item animation are dropped, and no navigation
        // starts.
        if (!recyclerView.isAnimating) {
            val fragment = fragment_field
            Router.getInstance()
            // requireContext throws if the fragment is no longer attached, and the click then
            // fails instead of navigating.
            Router.build("/app/RemoteDeviceDetailActivity")
                .withString("device_id", device.deviceId)
                .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                .navigation(fragment.requireContext())
            return
        }
    }
}
