package app.device.ui

import Cd.Y_2
import Cd.i0_2
import com.ixsavo.device.api.model.MyDevice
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
        // packageName is compared with each device's deviceId, not with any package field, so the
        // two must hold the same value.
        val finder = FindDeviceByNameContinuation(0, this.packageName)
        val flow = i0_2.m(Y_2(this.sourceFlow, this.otherFlow, finder))
        val collector = ManageDeviceCollector(this.activity)
        i0_2.j(flow, collector)
    }
}
