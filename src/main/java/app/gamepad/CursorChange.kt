package app.gamepad

import app.resources.StringResources
import org.json.JSONObject

/**
 * The remote PC's mouse cursor changed its kind (control data with "cursor_type"): [cursorType]
 * picks the local cursor image, and a hidden cursor ("hidden" true) shows none.
 */
class CursorChange : StringResources() {
    var cursorType: Int = 0
    var isHidden: Boolean = false

    /** A missing "action" throws JSONException, as for the other control-data events. */
    fun readFrom(json: JSONObject) {
        json.getString("action")
        cursorType = json.optInt("cursor_type", 0)
        isHidden = json.optBoolean("hidden", false)
    }
}
