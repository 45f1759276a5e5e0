package channel

import org.json.JSONObject

/**
 * A control message for the remote PC, sent over the streamer's control channel as a JSON event
 * whose "action" names the message and whose other fields are written by [writeFields].
 */
abstract class ChannelMessage(val action: String) {
    protected abstract fun writeFields(json: JSONObject)

    fun toJson(): JSONObject = JSONObject().also {
        it.put("action", action)
        writeFields(it)
    }

    override fun toString(): String = toJson().toString()
}
