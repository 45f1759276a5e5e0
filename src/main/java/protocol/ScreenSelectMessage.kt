package protocol

import channel.ChannelMessage
import org.json.JSONArray
import org.json.JSONObject

/** Selects the remote screens (or emulator captures) to stream, by id. */
class ScreenSelectMessage : ChannelMessage("screen_select") {
    val screenIds = ArrayList<Int>()

    override fun writeFields(json: JSONObject) {
        json.put("screen_ids", JSONArray(screenIds))
    }
}
