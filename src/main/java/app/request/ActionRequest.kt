/*
 * A POST request whose type picks both the endpoint and the JSON field names that the two string
 * values get in the debug body.
 */
package app.request

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import app.network3.EndpointRequest
import app.network3.HttpMethod
import app.stacktrace.Logger2
import json.JsonHolder
import org.json.JSONObject

/**
 * 实名认证(type=0)、keymapping/selected(type=1)、房间加入(type=2)
 */
class ActionRequest(val type: Int, val firstValue: String, val secondValue: String) :
    EndpointRequest(endpointFor(type), HttpMethod.POST) {

    override fun getDebugInfo(): String = when (type) {
        0 -> {
            val body = JSONObject()
            body.put("realname", firstValue)
            body.put("id_number", secondValue)
            body.toString()
        }
        // Type 1 encodes a string map with kotlinx serialization instead of JSONObject. If
        // encoding fails, the error is logged and the body is empty.
        1 -> {
            val map = mapOf("keymapping_id" to firstValue, "focused_win_info" to secondValue)
            try {
                JsonHolder.json.encodeToString(MapSerializer(String.serializer(), String.serializer()), map)
            } catch (e: Exception) {
                Logger2.d("JsonIO", map::class.simpleName ?: "", e)
                ""
            }
        }
        else -> {
            val body = JSONObject()
            body.put("connect_id", firstValue)
            body.put("connect_code", secondValue)
            body.toString()
        }
    }
}

/**
 * Type 0 and any type not listed here resolve to the real-name verification path.
 */
private fun endpointFor(type: Int): String = when (type) {
    1 -> "/api/v1/keymapping/selected"
    2 -> "/api/v2/room/join/share/by_code"
    else -> "/api/v1/user/verify/realname"
}
