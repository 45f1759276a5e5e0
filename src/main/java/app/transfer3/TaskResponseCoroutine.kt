/*
 * Runs block, sends its payload when a response exists, then runs afterResponse whether or not
 * anything was sent.
 */
package app.transfer3

import app.action.AbstractRpcRequestHandler
import app.controller.RemoteDeviceSession

internal suspend fun taskResponseCoroutine(
  block: suspend () -> AdvancedOptionsLoader,
  responder: RemoteDeviceSession,
  request: AbstractRpcRequestHandler
) {
  val result = block()
  result.response?.let { payload ->
    responder.sendPayload(payload())
  }
  result.afterResponse?.invoke()
}
