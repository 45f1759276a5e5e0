/*
 * Works as a no-argument callback whose mode picks the action. Mode 0 builds and returns a
 * ViewInsetsBinder for the fragment's root view, tied to its view lifecycle and with non-animated
 * insets. Every other mode only changes view-model state and returns Unit.
 */
package app.home.callbacks

import app.util2.ViewInsetsBinder
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment

class HomeAssistanceActionHandler(
    val fragment: HomeAssistanceFragment,
    val mode: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val fragment = fragment
                return ViewInsetsBinder(
                    fragment.binding.root,
                    fragment.viewLifecycleOwner.lifecycle,
                    useAnimatedInsets = false,
                )
            }
            1 -> {
                // Mode 1 is set as the dismiss listener of the recent-connections sheet, so
                // closing the sheet clears remoteActive.
                fragment.viewModel.remoteActive.value = false
                return kotlin.Unit
            }
            // Mode 2 is the waiting dialog's positive button. It clears the exit flag before
            // restarting remote control with true.
            2 -> {
                val fragment = fragment
                fragment.viewModel.exitFlagState.value = false
                fragment.viewModel.startRemoteControl(true)
                return kotlin.Unit
            }
            else -> {
                fragment.viewModel.exitFlagState.value = false
                return kotlin.Unit
            }
        }
    }
}
