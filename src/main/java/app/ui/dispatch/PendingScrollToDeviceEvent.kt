/*
 * Carries the id of a device to scroll to; equality, hash code and text all come from deviceId
 * alone.
 */
package app.ui.dispatch

data class PendingScrollToDeviceEvent(
    val deviceId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PendingScrollToDeviceEvent) {
            return false
        }
        val event = other
        if (deviceId != event.deviceId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return deviceId.hashCode()
    }

    override fun toString(): String {
        // Produces text such as PendingScrollToDeviceEvent(deviceId=abc).
        val builder = StringBuilder("PendingScrollToDeviceEvent(deviceId=")
        builder.append(deviceId)
        builder.append(")")
        return builder.toString()
    }
}
