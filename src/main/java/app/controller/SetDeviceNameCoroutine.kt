/*
 * Sets the name from the first param only for a pending device. Other devices are left unchanged.
 */
package app.controller

import app.connect2.PendingDevice

fun RemoteDeviceSession.setDeviceNameCoroutine(params: Array<Any?>) {
    val device = this.device
    if (device is PendingDevice) {
        device.name = params[0] as String
    }
}
