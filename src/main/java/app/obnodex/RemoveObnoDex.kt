/*
 * Emits the deviceId of an existing device on addEventFlow, the stream a successful add also uses,
 * without creating anything. pcType only goes into the params.
 */
package app.obnodex

import analytics.Analytics
import worker.AnalyticsKey

internal suspend fun ObnoDexDiscoveryViewModel.removeObnoDex(state: AddDeviceConfirmDialogState) {
    val pcType = state.pcType
    val addSource = "1"
    val params = Analytics.createParams()
    params.put(AnalyticsKey.data_analysis_version, 1)
    params.put(AnalyticsKey.content_string, addSource)
    params.put(AnalyticsKey.content2_string, "去使用")
    params.put(AnalyticsKey.cloud_device_type, pcType)
    this.addEventFlow.emit(state.deviceId)
}
