/*
 * Adds a cloud pc of one pc type. It first marks the type as being added in uiStateFlow and asks
 * obnoDexService to create it. On success it emits the new device id on addEventFlow; on AppError
 * it logs and emits an error dialog on navEventFlow. It then clears the mark.
 */
package app.obnodex

import androidx.collection.MutableIntSet
import analytics.Analytics
import app.dispatch2.HashUtil
import app.network3.AppError
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import cloud.welrolor.CreateObnoDexResp
import kotlinx.coroutines.flow.update
import worker.AnalyticsKey
import app.util2.resString

internal suspend fun ObnoDexDiscoveryViewModel.confirmAddObnoDex(pcType: Int) {
    // A new MutableIntSet is built from the current one each time, so uiStateFlow gets a new
    // value; for example {3} becomes {3, 5} for pcType 5.
    this.uiStateFlow.update { adding ->
        MutableIntSet().apply {
            addAll(adding)
            add(pcType)
        }
    }

    val result = obnoDexService.createObnoDex(pcType)

    if (result is SuccessResponse<*>) {
        // A success is read as CreateObnoDexResp, and its deviceId is what collectors of addEvents
        // receive.
        val resp = result.data as CreateObnoDexResp
        val addSource = "1"
        val params = Analytics.createParams()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.content_string, addSource)
        params.put(AnalyticsKey.state_bool, true)
        params.put(AnalyticsKey.content2_string, "添加")
        params.put(AnalyticsKey.cloud_device_type, pcType)
        this.addEventFlow.emit(resp.deviceId)
    }
    // A result that is neither SuccessResponse nor AppError matches neither branch, so the call
    // only sets and clears the mark.
    if (result is AppError) {
        HashUtil.log("[", Logger2.appTag, "][ObnoDexDiscoveryPageVie]", "confirmAddObnoDex: cannot create cloud pc")
        val addSource = "1"
        val params = Analytics.createParams()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.content_string, addSource)
        params.put(AnalyticsKey.state_bool, false)
        params.put(AnalyticsKey.content2_string, "添加")
        params.put(AnalyticsKey.cloud_device_type, pcType)
        this.navEventFlow.emit(
            DiscoveryPageErrorDialogState(
                resString(2131951653),
                resString(2131952738),
            )
        )
    }
    // Reached after either branch, so pcType stops counting as being added. An exception from
    // createObnoDex would skip this.
    this.uiStateFlow.update { adding ->
        MutableIntSet().apply {
            addAll(adding)
            // For example, {3, 5} goes back to {3} for pcType 5, even if another call for pcType 5
            // is still running.
            remove(pcType)
        }
    }
}
