package app.ui.dispatch

import androidx.recyclerview.widget.RecyclerView
import app.device.model.MyDevice
import app.router.Router
import app.ui.binding.PageBinding
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment

/**
 * The kind 1 path of [DeviceClickAction] (a Throwable handler), moved here unchanged: no code
 * constructs DeviceClickAction with this constructor. Kept out of the build (a `keep:` line in
 * out-of-build.txt).
 */
internal class DeviceClickActionUnbuiltCases {
    constructor(fragment: ObnoDexDevicesFragment, binding: PageBinding) {
        kind_var = 1; fragment_field = fragment; this.binding_field = binding
    }


    fun invoke(p1: Any?) {
        val arg = p1
        if (kind_var != 0) {
            val throwable = arg as Throwable
            fragment_field.launchInScope(AdvancedOptionsLoader(binding_field, null))
            return
        }
    }
}
