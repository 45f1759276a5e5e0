/*
 * Runs ParseResponseSuspend on the IO dispatcher and unwraps its result, yielding the success
 * payload or null.
 */
package upgrade

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.request.VariantApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import app.network3.SuccessResponse

/** Returns the data of a successful response, or null for any other result. */
class FetchResultSuspend(private val request: VariantApiRequest) {

    suspend operator fun invoke(): Any? {
        var result = withContext(Dispatchers.IO) { ParseResponseSuspend(request)() } as ApiResult?
        if (result == null) {
            // A null result, meaning no HTTP response, becomes ErrorNetwork; that is not a
            // SuccessResponse, so it still ends as null.
            result = ErrorNetwork()
        }
        if (result is SuccessResponse<*>) {
            val data = result.data
            if (data != null) {
                return data
            }
        }
        return null
    }
}
