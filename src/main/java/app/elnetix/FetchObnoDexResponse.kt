package app.elnetix

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

suspend fun DeviceApiRequest.fetchObnoDexResponse(): ApiResult<*> {
    // Callers always get an ApiResult; a null result becomes ErrorNetwork.
    return E1_2.O { this@fetchObnoDexResponse.parseObnoDexResponse() } ?: ErrorNetwork()
}
