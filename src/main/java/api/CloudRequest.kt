/*
 * Builds POST requests for two endpoints, with kind choosing the body that getDebugInfo encodes.
 * The public constructors fix kind at 0 for a device's release-trigger update or 1 for cloud PC
 * creation. Kind 0 uses org.json, and any other kind uses kotlinx serialization.
 */
package api

import json.JsonHolder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.stacktrace.Logger2 as Logger
import app.network3.EndpointRequest
import app.network3.HttpMethod
import org.json.JSONObject

/**
 * The casts in getDebugInfo rely on kind 0 always carrying a JSONObject payload and kind 1
 * carrying a nullable String.
 */
class CloudRequest private constructor(path: String, kind: Int, type: Int, payload: Any?) : EndpointRequest(path, HttpMethod.POST) {
    val kind: Int
    val type: Int
    val payload: Any?

    init {
        this.kind = kind
        this.type = type
        this.payload = payload
    }

    /**
     * For example, deviceId "abc" gives the path /api/v1/release/trigger/abc/update, with type
     * fixed at 1.
     */
    constructor(deviceId: String, extra: JSONObject) : this(("/api/v1/release/trigger/" + deviceId) + "/update", 0, 1, extra)

    constructor(type: Int, gameId: String?) : this("/api/v1/cloud_pc/create", 1, type, gameId)

    override fun getDebugInfo(): String? {
        return when (kind) {
            0 -> {
                val builder = buildMap<String, Any> {
                    put("type", type)
                    // extra is nested as a string rather than an object, for example
                    // {"type":1,"extra":"{\"k\":2}"}.
                    put("extra", (payload as JSONObject).toString())
                }
                // An encoding failure is logged and yields an empty body
                try {
                    JSONObject(builder).toString()
                } catch (e: Exception) {
                    Logger.error("JsonIO", builder::class.simpleName ?: "", e)
                    ""
                }
            }
            else -> {
                val builder = buildJsonObject {
                    put("pc_type", type)
                    val gameId = payload as String?
                    gameId?.let { put("game_id", it) }
                }
                try {
                    JsonHolder.json.encodeToString(JsonObject.serializer(), builder)
                } catch (e: Exception) {
                    Logger.error("JsonIO", builder::class.simpleName ?: "", e)
                    ""
                }
            }
        }
    }
}
