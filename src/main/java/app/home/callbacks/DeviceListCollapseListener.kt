/*
 * Handles a click on a device-section header. It toggles the clicked view's selected state and
 * stores that state in the JSON text saved under "key_my_device_list_collapse". Mode 0 writes
 * online_collapse and rebinds the online devices, and any other mode writes offline_collapse and
 * rebinds the offline devices, using the same binding, fragment and list.
 */
package app.home.callbacks

import android.view.View
import app.prefs.AppPreferences
import binding.TextItemBinding
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment

class DeviceListCollapseListener(
    val viewModel: TextItemBinding,
    val fragment: HomeRemoteDeviceFragment,
    val devices: ArrayList<*>,
    val mode: Int,
) : (View) -> Unit {

    override fun invoke(view: View): Unit {
        // Only 0 selects the online section, and every other value falls through to the offline
        // branch.
        when (mode) {
            0 -> {
                view.apply {
                    isSelected = !isSelected
                    // Inside apply, isSelected refers to the view, so the stored flag is the value
                    // just toggled and not the earlier one.
                    AppPreferences.instance.putText(
                        "key_my_device_list_collapse",
                        AppPreferences.getPreferenceJson().apply {
                            put("online_collapse", isSelected)
                        }.toString()
                    )
                }
                // The rebind runs after the preference write.
                HomeRemoteDeviceFragment.bindOnlineDevices(viewModel, fragment, devices)
            }
            else -> {
                view.apply {
                    isSelected = !isSelected
                    AppPreferences.instance.putText(
                        "key_my_device_list_collapse",
                        AppPreferences.getPreferenceJson().apply {
                            put("offline_collapse", isSelected)
                        }.toString()
                    )
                }
                HomeRemoteDeviceFragment.bindOfflineDevices(viewModel, fragment, devices)
            }
        }
    }
}
