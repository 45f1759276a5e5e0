package app.elnetix

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

suspend fun DeviceApiRequest.fetchCloudResponse(): ApiResult<*> {
    // The return type is non-null, so a null result is reported as ErrorNetwork.
    return E1_2.O { this@fetchCloudResponse.parseCloudResponse() } ?: ErrorNetwork()
}
