/*
 * Log event for a failed file upload; its text is built up through appendMessage, and toJson sends
 * it with feedbackId and the current time in seconds, taken when it is serialized.
 */
package app.analytics

import feedback.FeedbackClientConfig
import org.json.JSONObject

class FileUploadErrorEvent(private val clientConfig: FeedbackClientConfig): LogEvent {

    var message: StringBuilder = StringBuilder()
    var feedbackId: String = ""

    override fun toJson(): JSONObject {
        return JSONObject()
            .put("event", "file_upload_error")
            .put("time", System.currentTimeMillis() / 1000)
            .put("data", JSONObject()
                .put("feedback_id", feedbackId)
                .put("msg", message)
            )
    }

    override fun getClientConfig(): FeedbackClientConfig {
        return clientConfig
    }

    /**
     * Each call adds one line, so the message always ends with a newline.
     */
    fun appendMessage(msg: String) {
        message.append(msg + "\n")
    }
}
