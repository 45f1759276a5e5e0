/*
 * Runs a request on the IO dispatcher and returns only the data of a successful result; a null
 * result is treated as a network error, and every non-success result yields null.
 */
package device.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network3.ApiResult
import app.network3.EndpointRequest
import app.network3.ErrorNetwork
import app.network3.SuccessResponse

class ApiCallLambda(private val repository: EndpointRequest) {

    suspend operator fun invoke(): Any? {

        val response = withContext(Dispatchers.IO) { ParseTypedResponse(repository).invoke() } as ApiResult? ?: ErrorNetwork()

        return when (response) {
            is SuccessResponse<*> -> response.data
            else -> null
        }

    }

}
