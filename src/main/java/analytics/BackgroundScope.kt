/*
 * Gives a global coroutine scope without a Job or dispatcher; launches use the dispatcher they
 * pass, and uncaught exceptions only print their stack trace.
 */
package analytics

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

/** Application-scoped [CoroutineScope] whose context only holds an exception handler. */
object BackgroundScope : CoroutineScope {
    val exceptionHandler = CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }

    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext + exceptionHandler
}
