/*
 * Suspends for a fixed 200 ms and then runs the action once; cancelling the coroutine during the
 * delay skips the action.
 */
package app.flow

import kotlinx.coroutines.delay

class DelayedActionCoroutine(
    private val action: () -> Unit,
) {
    suspend fun run() {
        delay(200L)
        action()
    }
}
