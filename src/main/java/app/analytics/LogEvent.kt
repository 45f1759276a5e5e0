/*
 * Contract for uploadable events: a JSON body plus the client config used to send it.
 */
package app.analytics

import feedback.FeedbackClientConfig
import org.json.JSONObject

interface LogEvent {
    fun toJson(): JSONObject
    fun getClientConfig(): FeedbackClientConfig
}
