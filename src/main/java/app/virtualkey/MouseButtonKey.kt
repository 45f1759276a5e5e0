/*
 * Single virtual key for a mouse button, whose label text is a string resource chosen by its
 * label.
 */
package app.virtualkey

import app.util2.resString

class MouseButtonKey(vkId: String, label: String, displayName: String, startMargin: Float?, endMargin: Float?) : VirtualKey(vkId=vkId, type="single_key", label=label, displayName=displayName, startMargin=startMargin, endMargin=endMargin) {
    override fun getLabelText(): String {
        when(label) {
            "MOUSE_PRIMARY" -> return resString(2131952202)
            "MOUSE_SECONDARY" -> return resString(2131952451)
            "MOUSE_TERTIARY" -> return resString(2131952262)
            "MOUSE_BACK" -> return resString(2131952268)
            "MOUSE_FORWARD" -> return resString(2131952269)
        }
        // Any label other than the five mouse button names, compared case-sensitively, gives empty
        // text.
        return ""
    }
}
