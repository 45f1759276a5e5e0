package app.elnetix

import app.network.DeviceApiRequest
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse
import com.google.android.gms.internal.measurement.E1_2
import json.EmptyData

suspend fun cancelQueueTicket(
    deviceHostId: String,
    obnoDexRepository: ObnoDexRepository
){
    val request = DeviceApiRequest(
        path = "/api/v1/cloud_pc/queue/$deviceHostId/ticket",
        method = HttpMethod.DELETE,
        timeout = 20
    )
    val response = E1_2.O { request.fetchCloudResponse() }
    var errorMsg = ""
    when (response) {
        is SuccessResponse -> {
            val success = response.data as EmptyData
            // Cloud PC info is refetched only on success; error results skip the refresh.
            obnoDexRepository.fetchObnoDexInfo(deviceHostId)
        }
    }

    // errorMsg is still empty here, so any AppError's message becomes the error text.
    if (response is AppError && errorMsg.isBlank()) {
        errorMsg = response.message
    }
    if (errorMsg.isNotBlank()){
        E1_2.P { false }
    }
}
