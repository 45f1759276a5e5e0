package app.device.model

/** The device app model under the name the list and detail screens use. */
typealias AppItem = DeviceApp
