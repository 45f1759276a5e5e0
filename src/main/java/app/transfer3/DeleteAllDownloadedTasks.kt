/*
 * Command to delete every downloaded task of one device.
 */
package app.transfer3

internal data class DeleteAllDownloadedTasks(val deviceId: String) : TaskCommand
