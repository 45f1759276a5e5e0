/*
 * Reacts to a switch change reported as (checked, fromUser), with kind selecting the behaviour: 0
 * for the virtual mouse switch, any other value for smart control. Both branches reach state
 * through the fragment's view model.
 */
package app.ui.settings

import account.api.SettingsStore
import androidx.lifecycle.lifecycleScope
import app.config.ConfigHolder
import app.model2.FeatureUnsupportedEvent
import app.ui.binding3.AdvancedOptionsBinding
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.AdvancedOptionsFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToggleChangeListener(
    private val fragment: AdvancedOptionsFragment,
    private val binding: AdvancedOptionsBinding,
    private val kind: Int
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(checked: Boolean, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Programmatic changes pass through this branch with no effect.
                if (fromUser) {
                    val deviceInfo = fragment.viewModel.getRemoteControl().getProtocolVersion()
                    // The remote side has to support the feature before it can be switched.
                    if (deviceInfo.virtualMouseDevice >= 1) {
                        fragment.lifecycleScope.launch { AdvancedOptionsResultLambda(fragment, checked) }
                    } else {
                        // Without remote support the user's flip is undone by forcing the switch
                        // off, and the event is posted on the default config holder.
                        binding.virtualMouseSwitch.setChecked(false)
                        ConfigHolder.DEFAULT_CONFIG.post(FeatureUnsupportedEvent())
                    }
                }
            }

            else -> {
                if (fromUser) {
                    val viewModel = fragment.viewModel
                    (viewModel.smartMouseState as MutableStateFlow<Boolean>).value = checked
                    (viewModel.settings as SettingsStore).smartMouse = checked
                }
                // The label follows every change, programmatic ones included, while the state flow
                // and the stored smartMouse value change only on user input.
                val text = if (checked) {
                    R.string.enable_smart_control
                } else {
                    R.string.disable_smart_control
                }
                binding.smartControl.setText(text)
            }
        }
    }
}
