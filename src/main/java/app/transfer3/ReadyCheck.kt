/*
 * Returns true only when the awaited preparation succeeded with a semaphore; a failure or a null
 * value gives false.
 */
package app.transfer3

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Semaphore

class ReadyCheck(
    private val scope: Deferred<Result<Semaphore?>>,
) {
    suspend fun check(): Boolean {
        val result = scope.await()
        if (result.exceptionOrNull() != null) {
            return false
        }
        return result.getOrNull() != null
    }
}
