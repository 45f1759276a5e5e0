package account.api

import app.network.request.VariantApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import kotlinx.coroutines.coroutineScope

/**
 * Runs the mapped request and reports a network error when no response was fetched.
 */
class FetchResultContinuation(private val source: VariantApiRequest) {

    suspend fun execute(): ApiResult {
        // A null result means no response was fetched, and it is reported as ErrorNetwork.
        return coroutineScope { ErrorMappingContinuation(source).execute() } ?: ErrorNetwork()
    }
}
