package app.cloud

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

class ResponseFetcher(private val request: DeviceApiRequest) {

    suspend fun fetch(): ApiResult {
        val result = E1_2.O { ResponseParser(request).parse() }
        // A null parse result means no Response was obtained, and it is reported as ErrorNetwork.
        return result ?: ErrorNetwork()
    }
}
