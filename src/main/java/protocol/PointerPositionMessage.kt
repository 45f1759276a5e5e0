package protocol

import channel.ChannelMessage
import org.json.JSONObject

/** Moves the remote pointer; [payload] is the transformed JSON of a message.PointerPosition. */
class PointerPositionMessage : ChannelMessage("pointer_position") {
    var payload: String = ""

    override fun writeFields(json: JSONObject) {
        json.put("payload", payload)
    }
}
