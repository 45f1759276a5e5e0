package app.ui.callbacks

import app.pelrarix.model.ControlLayoutHolder
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import app.pelrarix.model.PelraRixViewControl
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Publishes the view control of [planControl] through the editor view model's state.
 */
suspend fun updatePlanControl(fragment: VKEditFragment, planControl: ControlLayoutHolder) {
    (fragment.editorViewModel.summaryState as MutableStateFlow<PelraRixViewControl?>).value =
        planControl.controlLayout.viewControl
}
