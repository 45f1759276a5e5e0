package app.connect2

/**
 * One of the user's own devices from the device list. Name and version are refreshed in place when
 * the list changes.
 */
class ConnectedDevice(
    deviceId: String,
    override var name: String,
    var version: String,
    val isTargetPlatform: Boolean,
) : RemoteDevice(deviceId)
