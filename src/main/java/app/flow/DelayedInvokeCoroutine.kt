/*
 * Waits delayMillis and then calls the action with true; if it is cancelled during the delay, the
 * action is never called.
 */
package app.flow

import kotlinx.coroutines.delay

class DelayedInvokeCoroutine(
    private val delayMillis: Long,
    private val action: Function1<Any?, Any?>,
) {
    suspend fun run() {
        delay(delayMillis)
        action.invoke(true)
    }
}
