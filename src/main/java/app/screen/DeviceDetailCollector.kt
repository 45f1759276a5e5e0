/*
 * Reacts to each device value emitted for the remote device detail screen. For a device, it shows
 * the fragment that matches the device's platform kind, stores the device in the view model's
 * session state and starts background loads. For null, it may ask the user to confirm through a
 * dialog. The activity's pendingTarget remembers the fragment class last committed and is set only
 * after a commit. Together with the session state check, it prevents replacing a fragment with an
 * identical one.
 */
package app.screen

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.device.model.MyDevice
import app.device.model2.HomeUiState
import app.dispatch2.CallbackDispatcher
import app.selvalor.LoadAppsJob
import app.selvalor.load
import app.selvalor.updateAppStatus
import app.stacktrace.Logger2
import com.ixsavo.app.ui.activity.RemoteDeviceDetailActivity
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageConfirmDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.util2.resString

class DeviceDetailCollector(
    val activity: RemoteDeviceDetailActivity,
    val statusHolder: HomeUiState
) : suspend (MyDevice?) -> Unit {
    override suspend fun invoke(p1: MyDevice?) {
        val device = p1
        Logger2.log("RemoteDeviceDetailActivity", "device " + device)
        val owner = activity
        if (device != null) {
            val cls = if (device.isTargetPlatform) {
                ObnoDexDeviceDetailFragment::class.java
            } else {
                MyDeviceDetailFragment::class.java
            }
            // The labelled run block lets the early return skip only the fragment commit, so the
            // state updates below still run.
            run commit@{
                // Skip the transaction when the same fragment already shows this device
                if (cls == owner.pendingTarget) {
                    val current = owner.viewModel.sessionState.value
                    // This reads the session state before it is overwritten below, so it sees the
                    // device from the previous emission.
                    if (current?.deviceId == owner.viewModel.deviceKey) return@commit
                }
                Logger2.log("RemoteDeviceDetailActivity", "commit " + cls)
                val fragmentManager = owner.supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                val arguments = Bundle()
                arguments.putString("device_id", owner.viewModel.deviceKey)
                transaction.replace(2131362597, cls, arguments)
                // Allowing state loss lets the replacement go through even after the activity has
                // saved its state, where a plain commit would throw.
                transaction.commitAllowingStateLoss()
                owner.pendingTarget = cls
            }
            val viewModel = owner.viewModel
            val sessionState = viewModel.sessionState
            // The status refresh starts only for the first device, while the session state is
            // still null. Later emissions skip it.
            if (sessionState.value == null) {
                viewModel.viewModelScope.launch { viewModel.updateAppStatus() }
            }
            sessionState.value = device
            // An empty device key skips both loads, but the session state has already been
            // updated.
            if (viewModel.deviceKey.length > 0) {
                viewModel.viewModelScope.launch { LoadAppsJob(viewModel)() }
            }
            if (viewModel.deviceKey.length > 0) {
                viewModel.viewModelScope.launch { viewModel.load(true) }
            }
        } else {
            // With a null device, the confirm dialog appears only when both the device list and a
            // click event hold values. Otherwise nothing happens.
            if (statusHolder.deviceList.value != null && statusHolder.deviceClickEvent.value != null) {
                val dialog = MessageConfirmDialog()
                dialog.setContent(resString(2131951957))
                dialog.confirmText = resString(2131952192)
                dialog.onConfirm = { CallbackDispatcher(18, owner)(dialog) }
                val fragmentManager = owner.supportFragmentManager
                dialog.showWithManager(fragmentManager)
            }
        }
    }
}
