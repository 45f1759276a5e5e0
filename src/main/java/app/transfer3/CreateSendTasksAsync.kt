/*
 * Command to create send tasks for content Uris, with Result callback.
 */
package app.transfer3

import android.net.Uri

internal data class CreateSendTasksAsync(
  val uris: List<Uri>,
  val deviceId: String,
  val callback: (List<Result<Long>>) -> Unit
) : TaskCommand
