/*
 * Wraps a single MyDevice as a read-only device property.
 */
package app.model2

import app.device.model.MyDevice

class DeviceHolder(val device: MyDevice)
