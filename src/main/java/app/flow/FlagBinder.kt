/*
 * Applies one boolean to a target chosen by kind. Kind 0 checks a GVSwitch, kinds 1 to 3 set
 * optionA, optionB or optionC on a DeviceBinding, and any other kind enables or disables a View.
 * The target arrives as Any? and is cast, so a target of the wrong type for the kind throws
 * ClassCastException.
 */
package app.flow

import android.view.View
import app.device.model.DeviceBinding
import com.ixsavo.widget.view.GVSwitch

class FlagBinder(
    private val kind: Int,
    private val flag: Boolean,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val view = value as GVSwitch
                view.setChecked(flag)
                Unit
            }

            1 -> {
                (value as DeviceBinding).optionA = flag
                Unit
            }

            2 -> {
                (value as DeviceBinding).optionB = flag
                Unit
            }

            3 -> {
                (value as DeviceBinding).optionC = flag
                Unit
            }

            else -> {
                (value as View).setEnabled(flag)
                Unit
            }
        }
    }
}
