package app.device

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

internal class ParsedDetailRequest(private val request: DeviceApiRequest) {
    /**
     * A null parse result becomes ErrorNetwork, so callers never receive null.
     */
    suspend fun execute(): ApiResult = E1_2.O { ParseApiResponse(request).parse() } ?: ErrorNetwork()
}
