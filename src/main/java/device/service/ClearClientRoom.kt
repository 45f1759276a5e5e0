/*
 * Posts a room-clear request for one client of one device and fetches the result on the IO
 * dispatcher through FetchRoomResult. A success result is accepted without further action. An
 * AppError with a non-blank message is shown as a long toast on the main dispatcher.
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

internal class ClearClientRoom(
    private val deviceId: String,
    private val clientId: String
){
    suspend operator fun invoke() {
        val url = "/api/v1/room/clear/$deviceId/$clientId"
        val request = DeviceApiRequest(
            fullUrl = url,
            method = HttpMethod.POST,
            3
        )

        val result = withContext(Dispatchers.IO) { FetchRoomResult(request).invoke() }
        // Any result that is neither a success nor an AppError leaves feedback empty, so nothing
        // is shown to the user.
        when (result) {
            is SuccessResponse<*> -> {
                val data = result.data as EmptyData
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
                    withContext(Dispatchers.Main, LongToastJob(feedback, null) as suspend CoroutineScope.() -> Any?)
                }
            }
        }
    }
}
