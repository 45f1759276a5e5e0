/*
 * Runs networkFetchTask on the IO dispatcher and keeps only a success's CloudModel data. Any error
 * result or missing response becomes null.
 */
package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.request.ApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import app.network3.SuccessResponse
import cloud.welrolor.CloudModel

suspend fun responseUnwrapTask(request: ApiRequest): CloudModel? {
    val fetched: ApiResult? = withContext(Dispatchers.IO) { networkFetchTask(request) }
    val result = fetched ?: ErrorNetwork()
    return when (result) {
        is SuccessResponse<*> -> result.data as CloudModel?
        else -> null
    }
}
