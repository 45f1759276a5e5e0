package app.device.model

/** The device app model under the name the app-list dispatchers use. */
typealias DeviceAppItem = DeviceApp
