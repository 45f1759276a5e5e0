package app.elnetix

import app.network.DeviceApiRequest
import app.network3.SuccessResponse
import cloud.welrolor.ObnoDexQueueInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * The queue position of a queued cloud PC as a flow (ObnoDexRepository.deviceInfoFlows): asks for
 * the device's queue ticket every 5 s and emits each ticket info, until the ticket is no longer
 * waiting (status other than QUEUE). Failed asks are retried on the next round.
 */
class DeviceFetchTask(private val deviceId: String) : suspend (FlowCollector<ObnoDexQueueInfo>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ObnoDexQueueInfo>) {
        while (true) {
            val result = withContext(Dispatchers.IO) { DeviceApiCall(DeviceApiRequest(deviceId))(this) }
            val info = (result as? SuccessResponse<*>)?.data as? ObnoDexQueueInfo
            if (info != null) {
                collector.emit(info)
                if (info.status != "QUEUE") return
            }
            delay(5000L)
        }
    }
}
