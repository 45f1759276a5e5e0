/*
 * Cancels the queue ticket of one device host with a DELETE request. When the server reports
 * success, it has the repository fetch that host's info again.
 */
package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse
import json.EmptyData

suspend fun cancelQueueTicket(
    deviceHostId: String,
    obnoDexRepository: ObnoDexRepository
){
    val request = DeviceApiRequest(
        fullUrl = "/api/v1/cloud_pc/queue/$deviceHostId/ticket",
        method = HttpMethod.DELETE,
        kind = 20
    )
    // fetchCloudResponse turns a missing response into ErrorNetwork, so response is never null
    // here.
    val response = withContext(Dispatchers.IO) { request.fetchCloudResponse() }
    var errorMsg = ""
    when (response) {
        is SuccessResponse<*> -> {
            val success = response.data as EmptyData
            // Only a SuccessResponse triggers this refresh; every other result leaves the
            // repository untouched.
            obnoDexRepository.fetchObnoDexInfo(deviceHostId)
        }
    }

    // errorMsg takes an AppError's message only while it is still blank.
    if (response is AppError && errorMsg.isBlank()) {
        errorMsg = response.message
    }
    if (errorMsg.isNotBlank()){
        withContext(Dispatchers.Main) { false }
    }
}
