package app.transfer3

import app.action.AbstractRpcRequestHandler
import app.controller.StreamerController2

internal suspend fun taskResponseCoroutine(
  block: suspend () -> AdvancedOptionsLoader,
  responder: StreamerController2,
  request: AbstractRpcRequestHandler
) {
  val result = block()
  result.response?.let { payload ->
    responder.sendPayload(payload())
  }
  // Runs after any payload is sent, and also when there is no response.
  result.afterResponse?.invoke()
}
