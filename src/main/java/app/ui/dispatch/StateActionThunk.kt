/*
 * Button handler for the add-device confirmation dialog, built by DiscoveryHandler with
 * CONFIRM_ADD or REMOVE_PREV. Each call starts the chosen view-model work in viewModelScope and
 * then sets errorStateFlow to null, which makes kind 2 dismiss the dialog.
 */
package app.ui.dispatch

import androidx.lifecycle.viewModelScope
import app.obnodex.AddDeviceConfirmDialogState
import app.obnodex.confirmAddObnoDex
import app.obnodex.removeObnoDex
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

internal class StateActionThunk(
    private val fragment: ObnoDexDiscoveryPageFragment,
    private val state: AddDeviceConfirmDialogState,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        CONFIRM_ADD -> {
            val viewModel = fragment.getTabViewModel()
            // Runs on viewModelScope's main dispatcher, so it is cancelled when the view model is
            // cleared.
            viewModel.viewModelScope.launch { viewModel.confirmAddObnoDex(state.pcType) }
            // Cleared right after launching, without waiting for the work to finish.
            fragment.getTabViewModel().errorStateFlow.value = null
            Unit
        }
        else -> {
            val viewModel = fragment.getTabViewModel()
            // The launched block reads the device id from state.
            // Removal runs on IO and is not cancelled with the view model's scope.
            viewModel.viewModelScope.launch(
                Dispatchers.IO + NonCancellable,
                block = { viewModel.removeObnoDex(state) },
            )
            fragment.getTabViewModel().errorStateFlow.value = null
            Unit
        }
    }

    companion object {
        const val CONFIRM_ADD = 0
        const val REMOVE_PREV = 1
    }
}
