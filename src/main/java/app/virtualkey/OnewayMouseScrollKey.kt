package app.virtualkey

class OnewayMouseScrollKey(vkId: String, displayName: String, val direction: String, keyCode: Int) : CodedVirtualKey(keyCode, vkId=vkId, type="oneway_mouse_scroll", label="", displayName=displayName) {
    override fun getLabelText(): String {
        // Only "up" and "down" get text. Any other direction yields an empty string.
        if (direction == "up") return io.sentry.config.a_2.U(2131952454)
        else if (direction == "down") return io.sentry.config.a_2.U(2131952452)
        return ""
    }
}
