/*
 * Invoked with a value whose meaning depends on mode: mode 0 hands a MyDevice to the ClipRequest,
 * and any other mode hides its tip row.
 */
package app.allavio

import android.view.View
import app.device.model.MyDevice

class ViewActionHandler(
    val mode: Int,
    val owner: ClipRequest,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null device is ignored.
                val device = value as MyDevice?
                if (device != null) {
                    owner.onDeviceChanged(device)
                }
            }

            else -> {
                // Throws unless the value is a View, though the view itself is not used.
                value as View
                val root = owner.binding.tipBinding.rootLayout
                owner.showView(root, shouldShow = false)
            }
        }
    }
}
