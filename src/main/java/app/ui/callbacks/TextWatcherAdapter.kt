package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.VKControlFragment

/**
 * The step VKControlStateCollector runs for each value of the control model's state (the
 * "visibility_switch" toggle) while the page is started: the overlay shows or hides its
 * hideable keys accordingly. [continuation] is the compiled form's slot and is unused.
 */
class TextWatcherAdapter(private val fragment: VKControlFragment, private val continuation: Any?) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        fragment.controlLayout?.vkVisibility = visible
    }
}
