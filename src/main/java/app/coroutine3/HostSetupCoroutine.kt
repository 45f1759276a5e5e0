package app.coroutine3

import app.task.SuspendAction

/**
 * Runs the host's beforeAction, then the action with the given loader.
 */
suspend fun hostSetupCoroutine(
  host: ItemClickListener,
  action: SuspendAction<AdvancedOptionsLoader>,
  finalizer: AdvancedOptionsLoader,
) {
  host.beforeAction?.invoke()
  action.execute(finalizer)
}
