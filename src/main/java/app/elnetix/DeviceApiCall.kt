package app.elnetix

import app.network.DeviceApiRequest
import app.network3.ErrorNetwork
import kotlinx.coroutines.CoroutineScope

/**
 * One call of a cloud PC queue request (POST /api/v1/cloud_pc/queue/{id}/ticket): the reply as an
 * ApiResult whose success data is the ObnoDexQueueInfo (ItemListParser); no reply at all is
 * ErrorNetwork.
 */
class DeviceApiCall(private val request: DeviceApiRequest) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = ItemListParser(request).parse() ?: ErrorNetwork()
}
