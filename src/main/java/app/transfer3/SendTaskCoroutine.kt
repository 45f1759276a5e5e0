/*
 * Processes received commands strictly one at a time until the scope is cancelled; receiving from
 * a closed channel throws.
 */
package app.transfer3

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.sendTaskCoroutine(
  source: ReceiveChannel<TaskCommand>,
  processor: TransferServiceInternal
) {
  while (isActive) {
    val command = source.receive()
    processor.handleCommand(command)
  }
}
