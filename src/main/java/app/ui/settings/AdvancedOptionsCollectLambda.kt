/*
 * Runs a new AdvancedOptionsLoader over the binding each time the view model's optionsState emits,
 * ignoring the emitted value itself.
 */
package app.ui.settings

import app.ui.binding3.AdvancedOptionsBinding
import com.ixsavo.app.ui.fragment.screen.toolbar.AdvancedOptionsFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun AdvancedOptionsCollectLambda(fragment: AdvancedOptionsFragment, binding: AdvancedOptionsBinding) {
    fragment.viewModel.optionsState.collectLatest {
        AdvancedOptionsLoader(binding).run()
    }
}
