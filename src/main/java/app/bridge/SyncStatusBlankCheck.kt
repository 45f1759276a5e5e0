/*
 * Logs a tagged line when the wrapped JSON's "event" field is blank.
 */
package app.bridge

import app.dispatch2.HashUtil
import app.stacktrace.Logger2
import org.json.JSONObject

class SyncStatusBlankCheck(val json: JSONObject) {
    fun check() {
        // optString yields an empty string for a missing key, so an absent event also counts as
        // blank.
        val name = json.optString("event")
        val payload = json.optJSONObject("payloads")
        if (name.isBlank()) {
            HashUtil.logJoined(
                "[",
                Logger2.tagPrefix,
                "][SyncStatusHandler]",
                "handle: eventName is blank"
            )
        }
    }
}
