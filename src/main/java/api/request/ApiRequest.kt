/*
 * Builds requests for seven endpoints through one class: each constructor fixes the path and HTTP
 * method on the EndpointRequest base and records an integer kind plus the data that variant needs.
 * The overrides then switch on kind: getDebugInfo JSON-encodes the payload for kinds 0, 2, 3, 4
 * and 6, getHeaders adds a header for kinds 1 and 5, and getRetryPolicy swaps in another value for
 * kind 4. Any kind an override does not handle defers to the base implementation, so kind and
 * payload must stay paired exactly as each constructor sets them.
 */
package api.request

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import boot.CloudPcBootParams
import app.core.CacheConfig
import json.JsonHolder
import keymapping.ItemClickListener
import keymapping.PlanFetchParams
import app.stacktrace.Logger2
import app.network3.EndpointRequest
import app.network3.HttpMethod
import api.ApiClient
import org.json.JSONException
import cloud.welrolor.SpeedTestResult

// One class for several endpoints: [kind] selects the variant and
// [payload] holds the data that variant sends.
class ApiRequest : EndpointRequest {

    /** Variant of this request. */
    val kind: Int
    /** Variant-specific data, interpreted according to [kind]. */
    val payload: Any?

    // POST /api/v1/cloud_pc/boot/{deviceId}, body = CloudPcBootParams
    constructor(deviceId: String, params: CloudPcBootParams) :
        super(
            path   = "/api/v1/cloud_pc/boot/$deviceId",
            method = HttpMethod.POST,
        ) {
        // Kind 4 is read by both getDebugInfo, which encodes params, and getRetryPolicy.
        kind = 4
        payload = params
    }

    // GET /api/v1/tool/fp/token
    constructor() :
        super(path = "/api/v1/tool/fp/token", method = HttpMethod.GET) {
        kind = 1
        // getDebugInfo has no branch for kind 1, and getHeaders reads this value into the filetype
        // header.
        payload = DownloadCheckpoint.Text
    }

    // POST /api/v1/keymapping/update, body = PlanFetchParams
    constructor(req: PlanFetchParams) :
        super(path = "/api/v1/keymapping/update", method = HttpMethod.POST) {
        kind = 2
        payload = req
    }

    // POST /api/v1/keymapping/add, body = ItemClickListener
    constructor(req: ItemClickListener) :
        super(path = "/api/v1/keymapping/add", method = HttpMethod.POST) {
        kind = 3
        payload = req
    }

    // POST /api/v1/tool/configures, body = {"configure_ids": [...]}
    constructor(ids: List<String>) :
        super(path = "/api/v1/tool/configures", method = HttpMethod.POST) {
        // The ids go under the configure_ids key, so ["a","b"] encodes as
        // {"configure_ids":["a","b"]}.
        kind = 0
        payload = ids
    }

    // GET /api/v1/cloud_pc/recommend/games/{groupType}
    constructor(groupType: String, lastRequestTs: Long?) :
        super(
            path   = "/api/v1/cloud_pc/recommend/games/$groupType",
            method = HttpMethod.GET,
        ) {
        kind = 5
        // A null timestamp makes getHeaders return null rather than the base headers.
        payload = lastRequestTs
    }

    // POST /api/v1/cloud_pc/network/speed, body = SpeedTestResult
    internal constructor(result: SpeedTestResult) :
        super(path = "/api/v1/cloud_pc/network/speed", method = HttpMethod.POST) {
        kind = 6
        payload = result
    }

    /**
     * Each encoding branch starts from an empty string, so a serialization failure is logged and
     * yields "" instead of propagating, while kinds 1 and 5 return the base value.
     */
    @Throws(JSONException::class)
    override fun getDebugInfo(): String? {
        var s = ""
        return when (kind) {
            0 -> {
                // The cast is unchecked, so only the list constructor may set kind 0.
                @Suppress("UNCHECKED_CAST")
                val ids = payload as List<String>
                val map = mapOf("configure_ids" to ids)
                try {
                    s = JsonHolder.json.encodeToString(MapSerializer(String.serializer(), ListSerializer(String.serializer())), map)
                } catch (e: Exception) {
                    Logger2.d("JsonIO", map::class.simpleName ?: "", e)
                }
                s
            }
            2 -> {
                val req = payload as PlanFetchParams
                try {
                    s = JsonHolder.json.encodeToString(PlanFetchParams.serializer(), req)
                } catch (e: Exception) {
                    Logger2.d("JsonIO", req::class.simpleName ?: "", e)
                }
                s
            }
            3 -> {
                val req = payload as ItemClickListener
                try {
                    s = JsonHolder.json.encodeToString(ItemClickListener.serializer(), req)
                } catch (e: Exception) {
                    Logger2.d("JsonIO", req::class.simpleName ?: "", e)
                }
                s
            }
            4 -> {
                val params = payload as CloudPcBootParams
                try {
                    s = JsonHolder.json.encodeToString(CloudPcBootParams.serializer(), params)
                } catch (e: Exception) {
                    Logger2.d("JsonIO", params::class.simpleName ?: "", e)
                }
                s
            }
            6 -> {
                val result = payload as SpeedTestResult
                try {
                    s = JsonHolder.json.encodeToString(SpeedTestResult.serializer(), result)
                } catch (e: Exception) {
                    Logger2.d("JsonIO", result::class.simpleName ?: "", e)
                }
                s
            }
            else -> super.getDebugInfo()
        }
    }

    override fun getHeaders(): Map<String, Any?>? {
        return when (kind) {
            // The filetype header carries the value of DownloadCheckpoint.Text set by the
            // no-argument constructor.
            1 -> mapOf("filetype" to (payload as DownloadCheckpoint).value)
            5 -> payload.let {
                // For kind 5 with lastRequestTs = 1000 this yields {last_request_ts=1000}, and
                // with null it yields no headers at all.
                val ts = it as Long?
                if (ts != null) mapOf("last_request_ts" to ts) else null
            }
            else -> super.getHeaders()
        }
    }

    /**
     * Only the boot request (kind 4) replaces the base policy with CacheConfig.shortCache.
     */
    override fun getRetryPolicy(): ApiClient = when (kind) {
        4 -> CacheConfig.shortCache
        else -> super.getRetryPolicy()
    }
}
