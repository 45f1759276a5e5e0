package app.screen.keyboard

import app.stacktrace.Logger2
import state.ScreenState

/**
 * A collector of the session state that captures nothing: the gesture layer builds it with its
 * arity (2) and no continuation, so all it can do with each state is note it in the session log.
 */
class ToolbarEventCollector(private val arity: Int, private val completion: Any?) : suspend (ScreenState) -> Unit {
    override suspend fun invoke(state: ScreenState) {
        Logger2.i("gesture", "session state $state")
    }
}
