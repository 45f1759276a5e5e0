package app.network

import app.device.DeviceInfo
import app.dispatch2.HashUtil as LogFormat
import app.network3.EndpointRequest
import app.network3.HttpMethod

/**
 * kind picks the endpoint and the extra header, and every constructor sets it. Only the first
 * constructor lets a caller choose any kind freely.
 */
class DeviceApiRequest: EndpointRequest{
    val kind: Int
    /** While true, a poll loop over this request keeps asking (boot-info polling in BootingDeviceState); set false to stop it. */
    val polling = java.util.concurrent.atomic.AtomicBoolean(false)
    constructor(
        fullUrl: String,
        method: HttpMethod,
        kind: Int
    ):super(fullUrl,method){
        this.kind=kind
    }

    /** A request to [endpoint] with the base headers (no kind of its own). */
    constructor(endpoint: String, httpMethod: HttpMethod) : this(endpoint, httpMethod, 0)

    // kind 9 asks for the pinned apps of a device, any other kind for its app list
    constructor(
        deviceId: String,
        isCpc: Boolean,
        kind: Int
    ):super(
        when(kind){
            9-> when {
                isCpc -> LogFormat.concat("/api/v1/app/pin/of/cpc_device/", deviceId)

                else -> LogFormat.concat("/api/v1/app/pin/of/device/", deviceId)
            }
            else-> when {
                isCpc -> LogFormat.concat("/api/v1/app/list/of/cpc_device/", deviceId)

                else -> LogFormat.concat("/api/v1/app/list/of/device/", deviceId)
            }
        },
        HttpMethod.GET
    ){
        this.kind=kind
    }

    /**
     * Always a POST to the queue ticket path with kind 27. deviceId goes into the path as given.
     */
    constructor(deviceId: String): super(
        "/api/v1/cloud_pc/queue/$deviceId/ticket",
        HttpMethod.POST
    ){
        kind=27
    }

    override fun getHeaders(): Map<String, Any?>? {
        // Only kind 19 changes the headers: it sends deep_link on one device brand and null on all
        // others, instead of the base headers.
        return when(kind){
            19-> when {
                DeviceInfo.brand() == "xiaomi" -> mapOf(Pair("deep_link", "xiaomi"))
                else -> null
            }
            else-> super.getHeaders()
        }
    }

}
