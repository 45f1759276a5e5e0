package app.device.event

import app.device.model.MyDevice

/** Posted on the app's bus when [device] has been booted from its detail page. */
data class DeviceBootEvent(val device: MyDevice)
