/*
 * Handles the scan-login confirm action. Once scanDoneFlag is set, it closes this screen, opens
 * the scan screen and records the analytics key. Otherwise it runs scanLoginCheck in the given
 * scope and records the same key while the request is pending. An AppError then shows its message
 * as a toast, and a SuccessResponse closes the screen.
 */
package app.settings.ui

import com.ixsavo.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import analytics.Analytics

import app.network3.ApiResult
import app.network3.AppError
import app.network3.SuccessResponse
import app.toast.showToast
import androidx.compose.runtime.MutableState

import com.alibaba.android.arouter.launcher.ARouter
import com.ixsavo.account.ui.activity.ScanLoginActivity

import json.EmptyData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import worker.AnalyticsKey

suspend fun ScanLoginActivity.scanLoginHandler(scope: CoroutineScope, scanDoneFlag: MutableState<Boolean>) {
    if (scanDoneFlag.value) {
        finish()
        ARouter.getInstance().build("/scan/ScanCodeActivity").withTransition(R.anim.in_from_left, R.anim.out_to_right).navigation(this@scanLoginHandler)
        Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
        return
    }

    // async lets the analytics put below run before the result is awaited.
    val resultDeferred = scope.async { scanLoginCheck() }
    Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
    val result = resultDeferred.await() as ApiResult?
    if (result is AppError) {
        when (result.code) {
            // Codes 1120 and 1190 set scanDoneFlag, so the next call reroutes to the scan screen
            // instead of sending the request again.
            1120, 1190 -> {
                scanDoneFlag.value = true
            }
        }
        val msg = if (result != null && "".isBlank()) result.message else ""
        if (!msg.isNullOrBlank()) {
            withContext(Dispatchers.Main) { showToast(msg) }
        }
    }

    if (result is SuccessResponse<*>) {
        val body = result.data as EmptyData
        finish()
    }
}
