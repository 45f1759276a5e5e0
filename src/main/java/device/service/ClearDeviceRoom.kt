/*
 * Posts a clear request for a device to the by_device endpoint and calls onCleared only when
 * FetchRoomResponse reports success. An AppError with a non-blank message becomes a large toast on
 * the main dispatcher, and every other failure passes silently.
 */
package device.service

import app.network.DeviceApiRequest
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse
import json.EmptyData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClearDeviceRoom(
    private val deviceId: String,
    private val onCleared: () -> Unit
) {
    suspend operator fun invoke() {
        val url = "/api/v1/room/clear/by_device/$deviceId"
        val request = DeviceApiRequest(
            fullUrl = url,
            method = HttpMethod.POST,
            2
        )

        val result = withContext(Dispatchers.IO) { FetchRoomResponse(request).invoke() }
        when (result) {
            is SuccessResponse<*> -> {
                val data = result.data as EmptyData
                // This runs after withContext has returned, so the callback executes on the
                // caller's dispatcher rather than on IO.
                onCleared.invoke()
            }

            else -> {
                var feedback = ""
                when (result) {
                    is AppError -> {
                        if (feedback.isBlank()) {
                            feedback = result.message
                        }
                    }
                }
                if (feedback.isNotBlank()) {
                    withContext(Dispatchers.Main, LargeToastJob(feedback, null) as suspend CoroutineScope.() -> Any?)
                }
            }
        }
    }
}
