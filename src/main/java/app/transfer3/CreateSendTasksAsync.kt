package app.transfer3

import android.net.Uri
import Bd.u_2

/**
 * Command to create send tasks for these URIs to one device.
 */
internal data class CreateSendTasksAsync(
  val uris: List<Uri>,
  val deviceId: String,
  val callback: u_2
) : TaskCommand
