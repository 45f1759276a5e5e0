/*
 * Mouse scroll key with a fixed type and label; its label text is a string resource.
 */
package app.virtualkey

import app.util2.resString

class DirectionalMouseScrollKey(keyCode: Int, vkId: String, displayName: String) :
    CodedVirtualKey(
        keyCode,
        vkId = vkId,
        type = "directional_mouse_scroll",
        label = "mouse_scroll_all",
        displayName = displayName
    ) {

    override fun getLabelText(): String {
        return resString(2131952453)
    }

}
