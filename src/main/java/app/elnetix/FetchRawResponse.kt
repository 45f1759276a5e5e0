package app.elnetix

import api.CloudRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

suspend fun CloudRequest.fetchRawResponse(): ApiResult<*> {
    // A null result is replaced with ErrorNetwork, so the return is never null.
    return E1_2.O { this@fetchRawResponse.parseRawResponse() } ?: ErrorNetwork()
}
