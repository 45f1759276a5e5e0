/*
 * Runs ResponseParseLambda on the IO dispatcher and replaces a null result, meaning no response
 * was obtained, with ErrorNetwork, so callers always get a non-null ApiResult.
 */
package device.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

class ResponseWrapLambda(private val api: DeviceApiRequest) {

    suspend operator fun invoke(): ApiResult =
        withContext(Dispatchers.IO) { ResponseParseLambda(api).invoke() } as ApiResult? ?: ErrorNetwork()

}
