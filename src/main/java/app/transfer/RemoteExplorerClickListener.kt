/*
 * One click handler for the remote explorer, whose mode picks the action: 0 navigates up, 1
 * returns to the transfer page, 2 starts an upload through runIfDeviceOnline, and 3 and every
 * other value launch toggleAllSelection with true or false.
 */
package app.transfer

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import kotlinx.coroutines.launch

internal class RemoteExplorerClickListener(
    private val fragment: RemoteExplorerFragment,
    private val mode: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                fragment.findNavController().navigateUp()
            }

            1 -> {
                // The action has no destination, only popUpTo the transfer page: navigating with it
                // pops back to that page and keeps it.
                fragment.findNavController().navigate(R.id.action_remote_explorer_to_file_transfer)
            }

            2 -> {
                // startUpload is passed as a lambda, so whether it runs is up to
                // runIfDeviceOnline.
                fragment.viewModel.runIfDeviceOnline {
                    fragment.startUpload()
                }
            }

            3 -> {
                val vm = fragment.viewModel
                // Launching in viewModelScope ties the toggle to the view model, not to the click
                // or the fragment's view.
                vm.viewModelScope.launch {
                    vm.toggleAllSelection(true)
                }
            }

            else -> {
                val vm = fragment.viewModel
                vm.viewModelScope.launch {
                    vm.toggleAllSelection(false)
                }
            }
        }
    }
}
