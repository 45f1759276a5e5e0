package app.elnetix

import api.request.ApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import app.network3.SuccessResponse
import cloud.welrolor.CloudModel
import com.google.android.gms.internal.measurement.E1_2

suspend fun responseUnwrapTask(request: ApiRequest): CloudModel? {
    val fetched: ApiResult? = E1_2.O { networkFetchTask(request) }
    // Every non-success result, including no response, collapses to null and loses its error
    // detail.
    val result = fetched ?: ErrorNetwork()
    return when (result) {
        is SuccessResponse<*> -> result.data as CloudModel?
        else -> null
    }
}
