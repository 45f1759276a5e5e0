/*
 * Creates a cloud PC for the current game and a given device type through the view model's
 * repository, then reports the outcome through the view model's flows. errorState is cleared once
 * the request returns. On success the new device id goes out on addEvents. On an AppError, a
 * dialog state built from two string resources goes out on removeEvents.
 */
package app.obnodex

import analytics.Analytics
import app.network3.ApiResult
import app.network3.AppError
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import worker.AnalyticsKey
import worker.AnalyticsScreen
import cloud.welrolor.CreateObnoDexResp
import app.util2.resString
import com.tencent.mars.xlog.Log
internal class AddObnoDexAction(
    private val viewModel: GamePcSpecViewModel,
    private val deviceType: Int,
) {
    suspend operator fun invoke() {
        val result = viewModel.repository.createObnoDex(
            deviceType,
            viewModel.gameKey.value,
        )

        viewModel.errorState.value = false

        // Result types other than SuccessResponse and AppError pass both checks without emitting
        // any event.
        if (result is SuccessResponse<*>) {
            val cloudDevice = result.data as CreateObnoDexResp

            reportAnalyticsEvent("添加", true)

            viewModel.addEvents.emit(cloudDevice.deviceId)
        }

        if (result is AppError) {
            Log.i("[" + Logger2.logPrefix + "][GamePcSpecViewModel]", "addObnoDex: cannot create cloud pc")

            reportAnalyticsEvent("添加", false)

            viewModel.removeEvents.emit(
                ErrorDialogState(
                    title = resString(2131951653),
                    msg = resString(2131952738),
                ),
            )
        }
    }

    /**
     * Fills a fresh parameter set with fixed version and content values, the success flag, the
     * passed function name and this action's device type.
     */
    private fun reportAnalyticsEvent(
        functionName: String,
        isSuccess: Boolean,
    ) {
        val screen = AnalyticsScreen.AppViewScreen
        val params = Analytics.newParams()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.content_string, "2")
        params.put(AnalyticsKey.state_bool, isSuccess)
        params.put(AnalyticsKey.content2_string, functionName)
        params.put(AnalyticsKey.cloud_device_type, deviceType)
    }
}
