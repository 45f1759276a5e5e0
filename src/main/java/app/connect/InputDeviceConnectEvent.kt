/*
 * Event carrying an input device and whether it was connected.
 */
package app.connect

import android.view.InputDevice

data class InputDeviceConnectEvent(
    val device: InputDevice,
    val connected: Boolean
)
