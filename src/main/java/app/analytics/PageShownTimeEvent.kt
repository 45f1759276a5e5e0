/*
 * Log event for a page change. toJson sends the caller's time and deltaTime as given, with
 * fromPage and toPage under the data key.
 */
package app.analytics

import feedback.FeedbackClientConfig
import org.json.JSONObject

class PageShownTimeEvent(
    private val clientConfig: FeedbackClientConfig,
    private val time: Long,
    private val deltaTime: Long,
    private val fromPage: String,
    private val toPage: String
): LogEvent {
    override fun toJson(): JSONObject {
        return JSONObject()
            .put("event", "page_shown_time")
            .put("time", time)
            .put("data", JSONObject()
                .put("delta_time", deltaTime)
                .put("from_page", fromPage)
                .put("to_page", toPage)
            )
    }

    override fun getClientConfig(): FeedbackClientConfig {
        return clientConfig
    }
}
