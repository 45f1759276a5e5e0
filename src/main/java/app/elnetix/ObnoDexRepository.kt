package app.elnetix

import api.CloudRequest
import app.device.model.MyDevice
import app.device.model2.ObnoDexDevicesResp
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.HttpMethod
import app.network3.SuccessResponse
import cloud.welrolor.ObnoDexInfoResp
import device.service.ResponseWrapLambda
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The cloud-PC service of ObnoDexPlugin: keeps the latest info of each cloud PC the user opened,
 * refreshes it on request and creates new cloud PCs. The plugin clears [deviceStates] and
 * [deviceJobs] when it is dismissed.
 */
class ObnoDexRepository {

    /** The latest info of each cloud PC by device id. */
    val deviceStates: MutableMap<String, MyDevice> = ConcurrentHashMap()

    /** The running refresh of each cloud PC by device id. */
    val deviceJobs: MutableMap<String, Job> = ConcurrentHashMap()

    /** Device ids whose refresh is queued or running; an id leaves when its refresh ends. */
    val pending: MutableSet<String?> = Collections.synchronizedSet(HashSet())

    /** Read-only view of [deviceStates] for the screens. */
    val stateMap: Map<String, MyDevice>
        get() = deviceStates

    /** The latest info of each cloud PC as a flow, for the boot card while the PC runs (getOrCreateState). */
    val stateFlows: MutableMap<String, kotlinx.coroutines.flow.MutableStateFlow<MyDevice?>> = ConcurrentHashMap()

    /** The flow of [deviceId]'s latest info, created on first use from what is held; fetchObnoDexInfo updates it. */
    fun getOrCreateState(deviceId: String): kotlinx.coroutines.flow.StateFlow<MyDevice?> =
        stateFlows.getOrPut(deviceId) { kotlinx.coroutines.flow.MutableStateFlow(deviceStates[deviceId]) }

    /** One shared queue-position flow per queued cloud PC (the boot card's QUEUE row, app.allavio.DeviceFetchTask). */
    val deviceInfoFlows: ConcurrentHashMap<String, kotlinx.coroutines.flow.SharedFlow<cloud.welrolor.ObnoDexQueueInfo>> = ConcurrentHashMap()

    /**
     * Fetches the info of one cloud PC. The tree names no route for a single cloud PC, so the
     * user's cloud PC list is read and the device picked from it; a success carries an
     * ObnoDexInfoResp whose device is null when the list no longer holds it. Errors come back as
     * they are.
     */
    suspend fun fetchObnoDexInfo(deviceId: String): ApiResult {
        val request = DeviceApiRequest("/api/v1/device/cloud_pc/list", HttpMethod.GET, 0)
        val result = ResponseWrapLambda(request).invoke()
        if (result !is SuccessResponse<*>) return result
        val device = (result.data as ObnoDexDevicesResp?)?.devices.orEmpty().firstOrNull { it.deviceId == deviceId }
        if (device != null) deviceStates[deviceId] = device else deviceStates.remove(deviceId)
        stateFlows[deviceId]?.value = device
        return SuccessResponse(result.code, result.msg, ObnoDexInfoResp(device))
    }

    /**
     * POST /api/v1/cloud_pc/create for a cloud PC of [pcType], for the game [gameId] when it is
     * opened from a game's spec page; a success carries CreateObnoDexResp.
     */
    suspend fun createObnoDex(pcType: Int, gameId: String? = null): ApiResult = CloudRequest(pcType, gameId).fetchRawResponse()

    /**
     * Refreshes the info of [deviceId] in the background, unless a refresh of it is already
     * pending.
     */
    fun scheduleDeviceRefresh(deviceId: String) {
        if (!pending.add(deviceId)) return
        val job = scope.launch { fetchObnoDexInfo(deviceId) }
        deviceJobs[deviceId] = job
        job.invokeOnCompletion {
            pending.remove(deviceId)
            deviceJobs.remove(deviceId, job)
        }
    }

    /** Drops what is held for [deviceId] once its session is closed: its refresh and its info. */
    fun release(deviceId: String) {
        deviceJobs.remove(deviceId)?.cancel()
        pending.remove(deviceId)
        deviceStates.remove(deviceId)
    }

    companion object {
        /** Outlives any screen; background refreshes of cloud PCs run here. */
        @JvmStatic
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
