package app.device2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

/** One title the tracker holds; [flow] gives the current value to readers. */
class TitleState {
    private val state = MutableStateFlow<String?>(null)

    val flow: StateFlow<String?>
        get() = state

    fun update(title: String?) {
        state.value = title
    }
}

/**
 * The title of the window active on the remote PC (ActiveWindowChange messages). A new title is
 * first set as [pendingTitle]; [watch] moves it to [currentTitle], which the key-plan pages read.
 */
class ActiveWindowTracker {
    val currentTitle = TitleState()
    val pendingTitle = TitleState()

    /** Runs until cancelled (the view model's activeWindowJob), taking each pending title on. */
    suspend fun watch() {
        pendingTitle.flow.filterNotNull().collect { title ->
            if (currentTitle.flow.value != title) {
                currentTitle.update(title)
            }
        }
    }

    /** Forgets both titles, so the next window reported counts as new. */
    fun reset() {
        currentTitle.update(null)
        pendingTitle.update(null)
    }
}
