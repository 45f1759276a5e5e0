/*
 * Command asking to cancel every active task for one device.
 */
package app.transfer3

internal data class CancelAllActiveTasks(val deviceId: String) : TaskCommand
