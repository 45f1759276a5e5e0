/*
 * Logs the edited view control from state and emits it into the summary state of the fragment's
 * selection view model.
 */
package app.ui.callbacks

import app.stacktrace.Logger2 as Logger
import app.plan2.SelectionViewModel
import app.pelrarix.model.PelraRixViewControl
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment
import kotlinx.coroutines.flow.MutableStateFlow

/** Coroutine to save the new view control */
@Suppress("UNCHECKED_CAST")
suspend fun VKViewControlFragment.saveViewControl() {
    Logger.log("edited view control ${state.value}")
    // A view model of another type makes this cast throw ClassCastException.
    val win = viewModel.value as SelectionViewModel
    (win.summaryState as MutableStateFlow<PelraRixViewControl>).emit(state.value)
}
