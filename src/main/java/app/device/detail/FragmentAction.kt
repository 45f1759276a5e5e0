/*
 * A no-argument function object whose kind selects its result: 0 logs and restarts the device view
 * model's operation with null, returning Unit; 1 returns the hosting activity; any other kind
 * returns the fragment.
 */
package app.device.detail

import app.stacktrace.Logger2
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment

class FragmentAction(
    val fragment: ObnoDexDeviceDetailFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                Logger2.d("ObnoDexDeviceDetailFragment", "After payment, try to restart the operation again.")
                fragment.deviceViewModel().restartOperation(null)
                Unit
            }

            1 -> {
                fragment.requireActivity()
            }

            else -> {
                fragment
            }
        }
    }
}
