package app.device.detail

/**
 * The step a cloud PC's detail page runs once the running file transfers allow it (see
 * checkObnoDexPlugin): at once, or after the user confirmed the dialog about the transfers.
 */
typealias PendingDeviceAction = () -> Unit
