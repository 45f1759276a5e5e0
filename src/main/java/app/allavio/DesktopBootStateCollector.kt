/*
 * Maps each DeviceState of the device onto the boot page: the loading state, countdown, tips and
 * error messages. A connecting state starts tip and countdown coroutines inside the given scope.
 * Idle, error, success and finished reset the page and cancel that scope, which ends this
 * collection and those children. Error, success and finished also remove the device's flow from
 * the controller cache, so the next attempt starts fresh. The silent flag only suppresses the
 * error dialog and toasts.
 */
package app.allavio

import app.device.model.ConnectingState
import app.device.model.DeviceState
import app.device.model.DeviceStateConstant
import app.device.model.ErrorState
import app.device.model.SuccessState
import app.dialog.MessageDialogSetup
import app.event.DeviceConnectedEvent
import app.config.ConfigHolder
import app.toast.showAppToast as showToast
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.util2.resString

internal class DesktopBootStateCollector(
    private val presenter: DesktopBootPage,
    private val scope: CoroutineScope,
    private val silent: Boolean,
) : FlowCollector<DeviceState> {
    override suspend fun emit(value: DeviceState) {
        when {
            value == DeviceStateConstant.DISCONNECTED -> {
                presenter.setBootLoading(true)
                // A countdown of -1 and an empty tip are the reset values every non-connecting
                // branch uses.
                presenter.showCountdown(-1)
                presenter.showTips("")
            }

            value == DeviceStateConstant.CONNECTED -> {
                presenter.setBootLoading(true)
                presenter.showCountdown(-1)
                presenter.showTips("")
            }

            // The wake request under way shows as connecting.
            value == DeviceStateConstant.STARTED -> {
                presenter.setBootLoading(true)
                presenter.showCountdown(-1)
                presenter.showTips("")
            }

            value is ConnectingState -> {
                presenter.setBootLoading(true)
                // Both launches are children of scope, so a later terminal branch's scope.cancel()
                // also stops them.
                scope.launch(block = ConnectTimeoutHandler(value, presenter))
                scope.launch(block = ConnectCountdownTicker(value, presenter))
                // This holds the collector for a second. Because the source is a state flow,
                // states that arrive meanwhile are conflated to the newest one.
                delay(1000L)
            }

            value == DeviceStateConstant.IDLE -> {
                presenter.showCountdown(-1)
                presenter.setBootLoading(false)
                presenter.showTips("")
                // Cancelling the scope that runs this collection ends the collect call, so no
                // later state is handled.
                scope.cancel()
            }

            value is ErrorState -> {
                if (!silent) {
                    val code = value.code
                    // Code 2121 opens a dialog. Code -1 and every other code each get their own
                    // toast.
                    if (code == 2121) {
                        MessageDialog.show(presenter.fragmentManager, MessageDialogSetup(18))
                    } else if (code == -1) {
                        showToast(resString(2131952354))
                    } else {
                        showToast(resString(2131952836))
                    }
                }
                val plugin = presenter.getDesktopController()
                val deviceId = presenter.activityViewModel.deviceId
                // Removal uses the cache lock, the same lock that ResetDeviceConnection and
                // DeviceRegistryRefresher hold for this map.
                synchronized(plugin.cache) {
                    plugin.cache.remove(deviceId)
                }
                presenter.showCountdown(-1)
                presenter.setBootLoading(false)
                presenter.showTips("")
                scope.cancel()
            }

            // The woken PC came online within the wait.
            value == SuccessState || value == DeviceStateConstant.FINISHED -> {
                // The event is posted before the cache entry is dropped and the page is reset.
                ConfigHolder.DEFAULT_CONFIG.post(DeviceConnectedEvent())
                val plugin = presenter.getDesktopController()
                val deviceId = presenter.activityViewModel.deviceId
                synchronized(plugin.cache) {
                    plugin.cache.remove(deviceId)
                }
                presenter.showCountdown(-1)
                presenter.setBootLoading(false)
                presenter.showTips("")
                scope.cancel()
            }

            // An attempt that ResetDeviceConnection replaced is marked ERROR. On that state
            // collection just stops, with no UI change.
            value == DeviceStateConstant.ERROR -> scope.cancel()

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
