package app.virtualkey

class MouseButtonKey(vkId: String, label: String, displayName: String, startMargin: Float?, endMargin: Float?) : VirtualKey(vkId=vkId, type="single_key", label=label, displayName=displayName, startMargin=startMargin, endMargin=endMargin) {
    override fun getLabelText(): String {
        // Matching is exact and case-sensitive against the five mouse button labels. Any other
        // label gives an empty string.
        when(label) {
            "MOUSE_PRIMARY" -> return io.sentry.config.a_2.U(2131952202)
            "MOUSE_SECONDARY" -> return io.sentry.config.a_2.U(2131952451)
            "MOUSE_TERTIARY" -> return io.sentry.config.a_2.U(2131952262)
            "MOUSE_BACK" -> return io.sentry.config.a_2.U(2131952268)
            "MOUSE_FORWARD" -> return io.sentry.config.a_2.U(2131952269)
        }
        return ""
    }
}
