package app.ui.settings

import androidx.fragment.app.FragmentManager
import app.ui.binding3.AdvancedOptionsBinding
import com.ixsavo.app.ui.fragment.screen.toolbar.AdvancedOptionsFragment

/**
 * Fills the advanced options page's switches ([binding]) from the session's current values: the
 * virtual mouse switch from the PC's unattended access, the smart control switch from the smart
 * mouse option. setChecked runs the switches' listeners with fromUser false, so nothing is sent
 * back and the smart control label follows.
 */
class AdvancedOptionsLoader(private val binding: AdvancedOptionsBinding) {
    fun run() {
        val fragment = FragmentManager.findFragment<AdvancedOptionsFragment>(binding.root)
        val viewModel = fragment.viewModel
        binding.virtualMouseSwitch.setChecked(viewModel.unattendedAccess.value)
        binding.smartControlSwitch.setChecked(viewModel.smartMouseState.value)
    }
}
