package protocol

import channel.ChannelMessage
import org.json.JSONObject

/**
 * A one-word request to the remote PC; [code] picks it (4/7 force IDR off/on, 5/6 adaptive bitrate
 * off/on).
 */
class ActionMessage(val code: Int) : ChannelMessage("simple_action") {
    override fun writeFields(json: JSONObject) {
        json.put("code", code)
    }
}
