package event

import org.json.JSONException
import org.json.JSONObject

/**
 * Turns an input event as the app builds it into the form sent to the remote PC: a JSON object
 * without the client-side "interrept" flag. Anything that is not a JSON object gives "".
 */
object EventTransformer {
    fun transform(rawEvent: String): String {
        if (rawEvent.isBlank()) return ""
        return try {
            val json = JSONObject(rawEvent)
            json.remove("interrept")
            json.toString()
        } catch (e: JSONException) {
            ""
        }
    }
}
