/*
 * Runs the response-parse continuation for one DeviceApiRequest on the IO dispatcher and turns a
 * null result into ErrorNetwork, so fetch never returns null.
 */
package app.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

class InviteScoreFetcher(
    val request: DeviceApiRequest
) {

    suspend fun fetch(): ApiResult {
        return (withContext(Dispatchers.IO) {
            ResponseParseContinuation(request).invokeSuspend()
        } as ApiResult?)
            ?: ErrorNetwork()
    }
}
