package app.events3

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The process-wide scope the event reporter's loops run in; a failure is printed, never rethrown. */
internal object ScopeHolder : CoroutineScope {
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
}
