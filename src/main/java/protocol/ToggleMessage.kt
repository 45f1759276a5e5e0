package protocol

import channel.ChannelMessage
import org.json.JSONObject

/** Turns one remote feature on or off; [feature] 0 is screen capture (screenshots) on the PC. */
class ToggleMessage(val feature: Int, val enabled: Boolean) : ChannelMessage("toggle") {
    override fun writeFields(json: JSONObject) {
        json.put("feature", feature)
        json.put("enabled", enabled)
    }
}
