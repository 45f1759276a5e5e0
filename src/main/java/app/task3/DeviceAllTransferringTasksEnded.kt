/*
 * Event carrying the id of a device whose transferring tasks all ended.
 */
package app.task3

data class DeviceAllTransferringTasksEnded(val deviceId: String) : TaskEvent
