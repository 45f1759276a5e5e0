package app.devices.ui

import android.view.View
import app.device.model.MyDevice

/**
 * Handles click events on device items.
 *
 * @param owner adapter holding the callbacks
 * @param target device passed to the callback
 * @param kind selects the callback: 0 and 1 use itemListener, any other value uses headerListener
 */
class ClickHandler(
    val owner: DeviceAdapter,
    val target: MyDevice,
    val kind: Int
) : (View) -> Unit {

    /**
     * Kinds 0 and 1 both call itemListener, and every other value calls headerListener. A null
     * callback makes the click do nothing.
     */
    override fun invoke(it: View) {
        when (kind) {
            0 -> owner.itemListener?.invoke(target)
            1 -> owner.itemListener?.invoke(target)
            else -> owner.headerListener?.invoke(target)
        }
    }
}
