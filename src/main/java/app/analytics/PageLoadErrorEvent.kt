/*
 * Log event for a page that failed to load. toJson sends the caller-supplied time unchanged, along
 * with fromPage, toPage and the error text under the data key.
 */
package app.analytics

import feedback.FeedbackClientConfig
import org.json.JSONObject

class PageLoadErrorEvent(
    private val clientConfig: FeedbackClientConfig,
    private val time: Long,
    private val fromPage: String,
    private val toPage: String,
    private val errorMsg: String
): LogEvent {
    override fun toJson(): JSONObject {
        return JSONObject()
            .put("event", "page_load_error")
            .put("time", time)
            .put("data", JSONObject()
                .put("from_page", fromPage)
                .put("to_page", toPage)
                .put("error_msg", errorMsg)
            )
    }

    override fun getClientConfig(): FeedbackClientConfig {
        return clientConfig
    }
}
