package app.transfer3

import Bd.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.sendTaskCoroutine(
  source: h_2,
  processor: TransferServiceInternal
) {
  // Commands are handled one at a time, in the order fetched, until the scope is cancelled.
  while (isActive) {
    val command = source.p()
    processor.handleCommand(command)
  }
}
