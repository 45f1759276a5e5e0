/*
 * Handles card clicks on the discovery page, using the kind fixed at construction; p1 is ignored,
 * p2 is the clicked item, and Unit is always returned. Kind 0 expects a SpecCardItem and either
 * records a confirm-dialog state for a scanned device of that spec or starts adding the spec in
 * the background. Any other kind expects a GameItem, opens the game spec page with the game's id,
 * icon and name, and fills an analytics parameter set.
 */
package app.ui.dispatch

import analytics.Analytics
import app.obnodex.AddDeviceConfirmDialogState
import app.obnodex.confirmAddObnoDex
import app.devices.ui.GameItem
import app.devices.ui.SpecCardItem
import app.router.Router
import com.alibaba.android.arouter.facade.Postcard
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.NonCancellable
import app.device.model.MyDevice
import kotlinx.coroutines.Dispatchers
import worker.AnalyticsKey
import androidx.lifecycle.viewModelScope

// Dispatch table for the ObnoDexDiscoveryPageFragment card-click lambda.
class FragmentItemAction(val fragment: ObnoDexDiscoveryPageFragment, val kind: Int) :
    Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val self = fragment
        when (kind) {
            0 -> {
                val item = p2 as SpecCardItem
                val vm = self.getTabViewModel()
                val specName = item.name
                // A null device list is treated like an empty one: no match is found, so the add
                // is launched.
                val existingDevices = vm.deviceScan.devices.value as List<*>?
                val specId = item.id
                // A device already on this specId opens the confirmation dialog state; with none,
                // ConfirmAddObnoDex is launched in the view model scope.
                val device = existingDevices?.firstOrNull {
                    (it as MyDevice).obnoDex?.deviceType == specId
                } as MyDevice?
                if (device != null) {
                    // compareAndSet writes only while the flow holds null, so a dialog state that
                    // is already pending is not replaced by a second click.
                    vm.errorStateFlow.compareAndSet(
                        null,
                        AddDeviceConfirmDialogState(deviceId = device.deviceId, name = specName, pcType = specId)
                    )
                } else {
                    val scope = vm.viewModelScope
                    // NonCancellable keeps confirmAddObnoDex running on the IO dispatcher even if
                    // viewModelScope is cancelled while the add is in progress.
                    scope.launch(
                        Dispatchers.IO + NonCancellable,
                        block = { vm.confirmAddObnoDex(specId) }
                    )
                }
                return Unit
            }
            else -> {
                val item = p2 as GameItem
                Router.getInstance()
                val postcard: Postcard = Router.build("/app/GamePcSpecActivity")
                    .withString("game_id", item.id)
                    .withString("game_icon", item.iconUrl)
                val gameName = item.name
                postcard.withString("game_name", gameName)
                    .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                    .navigation(self.requireContext())
                val params = Analytics.newParams()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.soft_name, gameName)
                return Unit
            }
        }
    }
}
