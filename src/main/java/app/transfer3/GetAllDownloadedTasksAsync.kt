package app.transfer3

import Bd.u_2

/**
 * Command to fetch all downloaded tasks for one device.
 */
internal data class GetAllDownloadedTasksASync(
  val deviceId: String,
  val callback: u_2
) : TaskCommand
