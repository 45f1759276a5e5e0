package app.coroutine

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * The reply handler of a query sent to the transfer service: the service calls it once with the
 * answer, which resumes the suspended caller. [requestId] tells the queries apart in logs.
 */
class ResponseWrapper<T>(
    val callback: CancellableContinuation<T>,
    val requestId: Int
) : (T) -> Unit {

    override fun invoke(result: T) {
        // A caller that was cancelled meanwhile no longer waits for the answer.
        if (callback.isActive) {
            callback.resume(result)
        }
    }

    override fun toString(): String = "ResponseWrapper(requestId=$requestId)"
}
