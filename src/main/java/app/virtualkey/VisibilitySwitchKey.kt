package app.virtualkey

class VisibilitySwitchKey(vkId: String, label: String, displayName: String, startMargin: Float?, endMargin: Float?) : VirtualKey(vkId=vkId, type="single_key", label=label, displayName=displayName, startMargin=startMargin, endMargin=endMargin) {
    override fun getLabelText(): String {
        // Only the label "visibility_switch" gets text. Every other label returns empty.
        if (label == "visibility_switch") return io.sentry.config.a_2.U(2131951661)
        return ""
    }
}
