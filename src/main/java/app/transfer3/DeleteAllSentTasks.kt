/*
 * Command to delete every sent task of one device.
 */
package app.transfer3

internal data class DeleteAllSentTasks(val deviceId: String) : TaskCommand
