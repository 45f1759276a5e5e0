package app.dialog

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.ViewBinder

class InviteScoreFetcher(
    val request: DeviceApiRequest
) {

    /**
     * A null result is turned into ErrorNetwork, so callers always receive an ApiResult.
     */
    suspend fun fetch(): ApiResult {
        return (ViewBinder.scope {
            DeviceApi.fetch(request)
        } as ApiResult?)
            ?: ErrorNetwork()
    }
}
