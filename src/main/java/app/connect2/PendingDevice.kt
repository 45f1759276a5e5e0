package app.connect2

/**
 * An assistance target reached by connect id and code; its name is empty until the join reply
 * gives it.
 */
class PendingDevice(
    deviceId: String,
    val connectCode: String,
) : RemoteDevice(deviceId) {
    override var name: String = ""
}
