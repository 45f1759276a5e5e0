package app.config2

import app.network.request.VariantApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import kotlinx.coroutines.coroutineScope

suspend fun loadResponse(request: VariantApiRequest): ApiResult {
    // A null result from ErrorResponseConverter.convert becomes ErrorNetwork, so callers always get an
    // ApiResult.
    return coroutineScope { ErrorResponseConverter.convert(request) } ?: ErrorNetwork()
}
