package app.coroutine3

import app.task.SuspendAction

/**
 * Runs the host's beforeAction, then the action; onFinally runs afterwards
 * whether or not either of them fails.
 */
suspend fun hostRunCoroutine(
  host: FullKeyboardItemCompanion,
  action: SuspendAction<FullKeyboardItemCompanion>
) {
  try {
    host.beforeAction?.invoke()
    action.execute(host)
  } finally {
    host.onFinally?.invoke()
  }
}
