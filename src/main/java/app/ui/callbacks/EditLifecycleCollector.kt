package app.ui.callbacks

import app.util2.ViewInsetsBinder
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the flow of a [ViewInsetsBinder] on the root view, tied to the fragment's lifecycle, with [FocusClearJob].
 */
suspend fun collectLifecycle(fragment: VKEditFragment) {
    // Each new value cancels the unfinished FocusClearJob work for the previous one; this runs
    // until the coroutine is cancelled.
    ViewInsetsBinder(fragment.binding.root, fragment.lifecycle, false).flow.collectLatest(FocusClearJob(fragment, null) as suspend (Boolean) -> Unit)
}
