/*
 * Sends a POST reboot request for the device through FallbackResultSuspend on the IO dispatcher
 * and reports the outcome in a toast. Success shows a fixed message. An AppError shows its own
 * message, or a fixed fallback if that message is empty. Any other result shows nothing.
 */
package app.allavio

import app.device.model.MyDevice
import app.network.DeviceApiRequest
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse
import app.toast.showAppToast as showToast
import device.service.FallbackResultSuspend
import json.EmptyData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.resString

internal class RebootDeviceRequest(
    private val presenter: DesktopBootPage,
    private val device: MyDevice,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.getDesktopController()
        val urlReboot: String = "/api/v1/device/" + device.deviceId + "/reboot"
        val request = DeviceApiRequest(urlReboot, HttpMethod.POST, 10)
        val result2 = withContext(Dispatchers.IO) { FallbackResultSuspend(request)() }
        if (result2 is SuccessResponse<*>) {
            // The cast throws ClassCastException if the success data is not EmptyData, and then no
            // toast is shown.
            result2.data as EmptyData
            showToast(resString(2131951947))
        }
        if (result2 is AppError) {
            val msg: String = result2.msg
            if (msg.length == 0) {
                showToast(resString(2131951945))
            } else {
                showToast(msg)
            }
        }
    }
}
