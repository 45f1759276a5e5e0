package app.transfer3

import Bd.u_2

/**
 * Command to create download tasks for these files on one device.
 */
internal data class CreateDownloadTasksAsync(val fileInfos: ArrayList<AbstractFileInfo>,
                                             val deviceId: String,
                                             val deviceName: String,
                                             val callback: u_2) : TaskCommand
