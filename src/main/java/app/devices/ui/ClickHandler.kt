package app.devices.ui

import android.view.View
import app.device.model.MyDevice

/**
 * Handles click events on device items.
 *
 * @param owner adapter holding the callbacks
 * @param target device passed to the callback
 * @param kind selects the callback: 0 and 1 use currentDeviceId, any other value uses listener
 */
class ClickHandler(
    val owner: DeviceAdapter,
    val target: MyDevice,
    val kind: Int
) : (View) -> Unit {

    /**
     * Kinds 0 and 1 both call currentDeviceId, and every other value calls listener. A null
     * callback makes the click do nothing.
     */
    override fun invoke(it: View) {
        when (kind) {
            0 -> owner.currentDeviceId?.invoke(target)
            1 -> owner.currentDeviceId?.invoke(target)
            else -> owner.listener?.invoke(target)
        }
    }
}
