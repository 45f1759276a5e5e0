package app.util

import app.stacktrace.Logger2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in [scope]; an exception from it is logged instead of reaching the scope, so
 * one failing clean-up does not cancel the scope's other work.
 */
fun launchSafely(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logError("launchSafely", "coroutine failed", e)
        }
    }
