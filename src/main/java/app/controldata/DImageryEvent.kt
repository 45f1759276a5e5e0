package app.controldata

import app.gamepad.MotorState
import app.resources.StringResources
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the JSON control data the remote PC sends on the control channel into a typed event.
 */
class DImageryEvent {
    companion object {
        /**
         * A gamepad rumble (a message carrying left_motor or right_motor) becomes a MotorState;
         * anything else, or text that is not a JSON object with an action, gives null.
         */
        fun controlVariety(data: String): StringResources? {
            return try {
                val json = JSONObject(data)
                if (json.has("left_motor") || json.has("right_motor")) {
                    MotorState().apply { readFrom(json) }
                } else {
                    null
                }
            } catch (e: JSONException) {
                null
            }
        }
    }
}
