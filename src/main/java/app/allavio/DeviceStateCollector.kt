/*
 * Handles each device status string that arrives from the view model. RUNNING installs the
 * ObnoDexPlugin and follows that plugin's per-device state flow. QUEUE sets the badge text and
 * follows a shared per-device info flow. QUEUE_READY fills analytics params, calls the device API
 * on the IO dispatcher and restarts the queue countdown when the error code is 4028. Any other
 * status, null included, is only logged. Because DeviceStateLauncher runs this under
 * collectLatest, a new status cancels whatever collection the previous status started.
 */
package app.allavio

import analytics.Analytics
import app.obnodex.boot.ObnoDexPlugin
import app.elnetix.DeviceApiCall
import app.elnetix.DeviceFetchTask
import app.core2.DispatchAdapter
import app.device.model.MyDevice
import app.json.getLong
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.AppError
import app.network3.ErrorResponse
import app.stacktrace.Logger2
import app.ui.binding.QueueStatusBinding
import app.ui.binding3.QuadLabelBinding
import app.ui3.TimeFormats
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.GlobalScope
import plugin.PluginManager
import worker.AnalyticsKey
import worker.AnalyticsScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.resString
import com.tencent.mars.xlog.Log

class DeviceStateCollector(val presenter: ObnoDexBootPage) : suspend (String?) -> Unit {
    override suspend fun invoke(status: String?) {
        val message = "cpc status $status"
        Log.i("[" + Logger2.prefix + "][ObnoDexDeviceDesktopHeaderPresenter]", message)

        when (status) {
            "RUNNING" -> {
                // ObnoDexPlugin must be registered. Otherwise error() throws
                // IllegalStateException, which ends this collection.
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }

                if (plugin == null) {
                    error("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
                }

                PluginManager.installPlugin(plugin)
                val obnoDexPlugin = plugin as ObnoDexPlugin
                val pluginService = obnoDexPlugin.getService()
                val cpcStateFlow = pluginService.getOrCreateState(presenter.viewModel.getDeviceId())
                // This call suspends for as long as the plugin flow is active, and each state goes
                // to a CpcStateCoroutine until a new status cancels the collection.
                cpcStateFlow.collectLatest(CpcStateCoroutine(presenter))
            }
            "QUEUE" -> {
                (presenter.binding.badgeView as QueueStatusBinding).label.text = resString(2131951801)
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }

                if (plugin == null) {
                    error("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
                }

                PluginManager.installPlugin(plugin)
                val obnoDexPlugin = plugin as ObnoDexPlugin
                val pluginService = obnoDexPlugin.getService()
                val deviceId = presenter.viewModel.getDeviceId()
                // one shared flow per device
                val deviceInfoFlows = pluginService.deviceInfoFlows
                // putIfAbsent keeps the first flow stored for a device, so a later QUEUE status
                // reuses it; shareIn replays the latest value to new collectors and, with
                // WhileSubscribed, runs the fetch in GlobalScope only while someone is collecting.
                deviceInfoFlows.putIfAbsent(
                    deviceId,
                    flow(DeviceFetchTask(deviceId)).shareIn(GlobalScope, SharingStarted.WhileSubscribed(), 1)
                )
                val deviceFlow = deviceInfoFlows[deviceId]!!
                // Each piece of queue info goes to a BalanceTextCoroutine, and this collection
                // also stays suspended until a new status cancels it.
                deviceFlow.collectLatest(BalanceTextCoroutine(presenter, null) as suspend (cloud.welrolor.ObnoDexQueueInfo) -> Unit)
            }
            "QUEUE_READY" -> {
                val device = presenter.activityViewModel.deviceState.value as MyDevice?
                if (device != null) {
                    val obnoDex = device.obnoDex
                    if (obnoDex != null) {
                        // The params are filled only when the current device has obnoDex data.
                        val event = AnalyticsScreen.`$AppViewScreen`
                        val params = Analytics.createParams()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.cloud_device_type, obnoDex.deviceType)
                    }
                }

                val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
                if (plugin == null) {
                    error("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
                }
                PluginManager.installPlugin(plugin)
                val obnoDexPlugin = plugin as ObnoDexPlugin
                obnoDexPlugin.getService()
                val deviceId = presenter.viewModel.getDeviceId()
                val request = DeviceApiRequest(deviceId)
                // The API call runs on the IO dispatcher and this coroutine resumes with its
                // result; the cast throws if the result is not an ApiResult.
                val result = withContext(Dispatchers.IO, DeviceApiCall(request) as suspend CoroutineScope.() -> Any?) as ApiResult

                // 4028 携带 confirmation_timeout，据此重新开始排队倒计时
                if (result is AppError && result is ErrorResponse && result.code == 4028) {
                    // If the response or its key is missing, the value is 0, so the countdown
                    // starts again from zero.
                    val confirmationTimeout = result.response?.getLong("confirmation_timeout", 0L) ?: 0L
                    val queueCountDownHelper = presenter.queueCountDownHelper

                    // The running countdown is cancelled before the timeout is checked, so a
                    // negative timeout returns with no countdown running.
                    queueCountDownHelper.cancel()

                    if (confirmationTimeout < 0) {
                        return
                    }

                    val binding = presenter.binding.dragView as QuadLabelBinding
                    // The label and the countdown both use the timeout truncated to Int.
                    binding.fourthLabel.text = TimeFormats.formatMinutesSeconds(confirmationTimeout.toInt())
                    binding.thirdLabel.text = resString(2131951797)

                    queueCountDownHelper.apply {
                        // Both counts are set to the full timeout before restart, so the new
                        // countdown starts from the top and does not resume an earlier count.
                        initialCount = confirmationTimeout.toInt()
                        pendingCount = confirmationTimeout.toInt()

                        // A new listener is attached on every 4028 response, replacing any
                        // listener set before.
                        listener = QueueCountdownListener(presenter)

                        restart()
                    }
                }
            }
        }
    }
}
