/*
 * Handles toolbar display and closing for the device detail fragment, and kind picks which one
 * invoke does. For kind 0 a null device is ignored.
 */
package app.device.detail

import android.widget.TextView
import app.device.model.MyDevice
import app.toolbar.ConnectStatus
import app.ui.binding.ViewBindingHolder
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.app.ui.view.ConnectStatusView

// kind 0 shows the device name and connection state in the toolbar; any other kind closes the activity.
class DeviceStatusHandler(private val fragment: MyDeviceDetailFragment, private val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        if (kind == 0) {
            val device = value as MyDevice? ?: return Unit
            // The toolbar layout is bound again on each call. Its primary view must be a TextView
            // and its secondary view a ConnectStatusView.
            val binding = ViewBindingHolder.bind(fragment.binding.toolbar.root)
            (binding.primary as TextView).text = device.alias
            (binding.secondary as ConnectStatusView).updateStatus(
                if (device.isConnected) ConnectStatus.CONNECTED else ConnectStatus.DISCONNECTED,
            )
            (binding.primary as TextView).alpha =
                if (!device.isConnected) 0.7f else 1.0f
            // A disconnected device shows its name at 0.7 alpha and a connected one at full
            // opacity.
            Unit
        } else {
            fragment.requireActivity().finish()
            Unit
        }
}
