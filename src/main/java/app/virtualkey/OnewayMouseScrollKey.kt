/*
 * Scroll key holding a direction string and key code, with its label text picked by direction.
 */
package app.virtualkey

import app.util2.resString

class OnewayMouseScrollKey(vkId: String, displayName: String, val direction: String, keyCode: Int) : CodedVirtualKey(keyCode, vkId=vkId, type="oneway_mouse_scroll", label="", displayName=displayName) {
    override fun getLabelText(): String {
        if (direction == "up") return resString(2131952454)
        else if (direction == "down") return resString(2131952452)
        // Directions other than exactly "up" or "down", such as "Up", give empty text.
        return ""
    }
}
