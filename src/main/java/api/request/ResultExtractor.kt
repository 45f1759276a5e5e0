package api.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network3.ErrorNetwork
import app.network3.SuccessResponse

/**
 * Runs a [ResponseParser] for [request] and returns the payload of a successful
 * result, or null for any other outcome.
 */
internal class ResultExtractor(private val request: ApiRequest) {

    suspend fun extract(): Any? {
        // A null parse result counts as ErrorNetwork, and any non-success result becomes null.
        val result = withContext(Dispatchers.IO) { ResponseParser(request).parse() } ?: ErrorNetwork()
        return if (result is SuccessResponse<*>) result.data else null
    }
}
