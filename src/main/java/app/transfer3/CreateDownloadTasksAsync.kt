/*
 * Command to create download tasks for remote files from one device; its callback receives a list
 * of Long Results.
 */
package app.transfer3


internal data class CreateDownloadTasksAsync(val fileInfos: ArrayList<com.ixsavo.file.api.model.TransferFile>,
                                             val deviceId: String,
                                             val deviceName: String,
                                             val callback: (List<Result<Long>>) -> Unit) : TaskCommand
