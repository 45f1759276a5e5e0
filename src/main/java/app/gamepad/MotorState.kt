/*
 * Holds a gamepad index and its left and right motor values, read from a JSON object in which each
 * missing number falls back to zero.
 */
package app.gamepad

import app.resources.StringResources
import org.json.JSONObject

class MotorState : StringResources() {
    var index: Int = 0
    var leftMotor: Int = 0
    var rightMotor: Int = 0

    fun readFrom(json: JSONObject) {
        val action = json.getString("action")
        index = json.optInt("index", 0)
        leftMotor = json.optInt("left_motor", 0)
        rightMotor = json.optInt("right_motor", 0)
    }
}
