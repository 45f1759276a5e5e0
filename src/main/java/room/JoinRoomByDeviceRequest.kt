/*
 * Builds a POST to the room join-by-device path, with the device id as the last segment, and shows
 * forceJoin as force_join JSON.
 */
package room

import app.network3.EndpointRequest
import app.network3.HttpMethod
import org.json.JSONObject

class JoinRoomByDeviceRequest(
    deviceId: String,
    val forceJoin: Boolean,
) : EndpointRequest(
    path = "/api/v1/room/join/by_device/$deviceId",
    method = HttpMethod.POST
) {

    override fun getDebugInfo(): String {
        val json = JSONObject()
        json.put("force_join", forceJoin)
        return json.toString()
    }
}
