package app.allavio

import app.device.model.AppItem

/**
 * A callback of the device app grid (DeviceAppGridAdapter) that is handed one of its apps, as the
 * device detail header sets it for a tap or a long press on an app tile.
 */
typealias SendTaskBlock = (AppItem) -> Unit
