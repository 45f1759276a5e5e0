package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Runs work from background services on the main thread, for popups and other UI. */
object Coroutines {
    // A failing block does not cancel the others.
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Posts [block] to the main thread; it runs after what is already queued there. */
    fun postMessageToMain(block: suspend CoroutineScope.() -> Unit): Job = mainScope.launch(block = block)
}
