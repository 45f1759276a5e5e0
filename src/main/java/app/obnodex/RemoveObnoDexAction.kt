/*
 * Hands an existing cloud PC device to the screen. It takes the device's cloud type and fills
 * analytics parameters with it and a fixed function name. It then emits the device id on the view
 * model's addEvents, the same flow the create action uses on success.
 */
package app.obnodex

import analytics.Analytics
import app.device.model.MyDevice
import worker.AnalyticsKey
import worker.AnalyticsScreen
internal class RemoveObnoDexAction(
    private val viewModel: GamePcSpecViewModel,
    private val repositoryItem: MyDevice,
) {
    suspend operator fun invoke() {
        // Throws if repositoryItem has no obnoDex, so callers must pass a cloud PC device.
        val obnoDexDevice = repositoryItem.obnoDex!!

        reportAnalyticsEvent("去使用", obnoDexDevice.deviceType)

        viewModel.addEvents.emit(repositoryItem.deviceId)
    }

    private fun reportAnalyticsEvent(functionName: String, deviceType: Int) {
        val screen = AnalyticsScreen.AppViewScreen
        val params = Analytics.newParams()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.content_string, "2")
        params.put(AnalyticsKey.content2_string, functionName)
        params.put(AnalyticsKey.cloud_device_type, deviceType)
    }
}
