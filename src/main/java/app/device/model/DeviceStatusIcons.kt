package app.device.model

import com.ixsavo.app.R

object DeviceStatusIcons {

    // Platform 1 and unknown platforms share the fallback icon.
    val MyDevice.statusIcon: Int
        get() {
            // Platform 2 is checked first; 3, 4 and 5 each get their own icon.
            if (this.platform == 2) {
                return R.drawable.session_disconnecting
            }

            if (this.platform == 4) {
                return R.drawable.panel_device
            } else if (this.platform == 3) {
                return R.drawable.panel_device2
            } else if (this.platform == 5) {
                return R.drawable.panel_device3
            } else {
                return R.drawable.pin_photo
            }
        }

    /** The icon of [device]'s platform, for callers outside the object. */
    fun statusIcon(device: MyDevice): Int = device.statusIcon

    /**
     * Built once with the object, so every caller shares this instance.
     */
    val defaultEntry: AppItem = AppItem(
        "add",
        null,
        null,
        -1,
        "",
        "",
        null,
        0,
        null,
        null
    )
}
