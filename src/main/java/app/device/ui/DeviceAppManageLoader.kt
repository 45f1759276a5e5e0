/*
 * Resolves one device from two device-list flows and keeps the manage screen in step with it. Each
 * pair of lists is reduced to the entry whose id equals packageName, equal consecutive results are
 * dropped, and the latest result goes to ManageDeviceCollector, which cancels its previous run if
 * that run is still busy.
 */
package app.device.ui

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import app.device.model.MyDevice
import com.ixsavo.device.ui.activity.DeviceAppManageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class DeviceAppManageLoader(
    val sourceFlow: Flow<List<MyDevice>?>,
    val otherFlow: Flow<List<MyDevice>?>,
    val packageName: String,
    val activity: DeviceAppManageActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val finder = FindDeviceByNameContinuation(0, this.packageName)
        val flow = combine(this.sourceFlow, this.otherFlow, finder).distinctUntilChanged()
        val collector = ManageDeviceCollector(this.activity)
        flow.collectLatest(collector)
    }
}
