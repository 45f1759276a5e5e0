package future

import kotlinx.coroutines.CancellableContinuation
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import work.WorkFutures

/**
 * Resumes the coroutine with the future's outcome. It should run after the future completes, or
 * the getUninterruptibly calls block this thread.
 */
class FutureObserver : Runnable {
    val mode: Int
    val continuation: CancellableContinuation<Any?>
    val futureToObserve: ListenableFuture<*>

    /**
     * @param futureToObserve The future to be observed for its completion.
     * @param continuation The Continuation to deliver the result or exception to,
     * which will be an object of the suspending coroutine.
     * @param mode Selects how the result of the future is read.
     */
    constructor(futureToObserve: ListenableFuture<*>, continuation: CancellableContinuation<Any?>, mode: Int) {
        this.mode = mode
        this.futureToObserve = futureToObserve
        this.continuation = continuation
    }

    override fun run() {
        // Mode 0 reads the value through the local getUninterruptibly; any other mode uses
        // WorkFutures.
        if (mode == 0) {
            // A cancelled future cancels the continuation instead of delivering a
            // CancellationException from the read.
            if (futureToObserve.isCancelled) {
                continuation.cancel(null)
                return
            }
            try {
                continuation.resumeWith(Result.success(getUninterruptibly(futureToObserve)))
            } catch (e: ExecutionException) {
                // Unwraps the cause so the coroutine sees the original failure. A null cause
                // throws NullPointerException here.
                continuation.resumeWith(Result.failure(e.cause!!))
            }
        } else {
            if (futureToObserve.isCancelled) {
                continuation.cancel(null)
                return
            }
            try {
                continuation.resumeWith(Result.success(WorkFutures.getUninterruptibly(futureToObserve)))
            } catch (e: ExecutionException) {
                continuation.resumeWith(Result.failure(e.cause!!))
            }
        }
    }

}
