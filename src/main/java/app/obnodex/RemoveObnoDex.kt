package app.obnodex

import app.analytics.Analytics
import com.google.android.gms.internal.measurement.D2_2
import worker.AnalyticsKey

/**
 * Sends the dialog's device id on addEventFlow, the same event a successful add emits.
 */
internal suspend fun ObnoDexDiscoveryViewModel.removeObnoDex(state: AddDeviceConfirmDialogState) {
    val pcType = state.pcType
    val addSource = "1"
    val params = Analytics.createParams()
    D2_2.n(1, params, AnalyticsKey.data_analysis_version, false)
    params.put(AnalyticsKey.content_string, addSource)
    params.put(AnalyticsKey.content2_string, "去使用")
    params.put(AnalyticsKey.cloud_device_type, pcType)
    this.addEventFlow.emit(state.deviceId)
}
