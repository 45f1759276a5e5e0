/*
 * Wraps a single AppItem as a read-only deviceApp property.
 */
package app.model2

import app.device.model.AppItem

class DeviceAppHolder(val deviceApp: AppItem)
