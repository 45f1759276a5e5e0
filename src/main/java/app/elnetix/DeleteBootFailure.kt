/*
 * Deletes the boot-failure record of one device host with a DELETE request. On a successful reply,
 * it has the repository fetch that host's info again.
 */
package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse
import json.EmptyData

/**
 * 删除开机失败
 */
suspend fun deleteBootFailure(
    deviceHostId: String,
    obnoDexRepository: ObnoDexRepository
){
    val request = DeviceApiRequest(
        fullUrl = "/api/v1/cloud_pc/boot_failures/$deviceHostId",
        method = HttpMethod.DELETE,
        kind = 21
    )
    // fetchCloudResponse delivers an absent response as ErrorNetwork, never as null.
    val response = withContext(Dispatchers.IO) { request.fetchCloudResponse() }
    var errorMsg = ""
    when (response) {
        is SuccessResponse<*> -> {
            val success = response.data as EmptyData
            // The refresh happens only after a SuccessResponse; other results skip it.
            obnoDexRepository.fetchObnoDexInfo(deviceHostId)
        }
    }

    if (response is AppError && errorMsg.isBlank()) {
        errorMsg = response.message
    }
    if (errorMsg.isNotBlank()){
        withContext(Dispatchers.Main) { false }
    }
}
