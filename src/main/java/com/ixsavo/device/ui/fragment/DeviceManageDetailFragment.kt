/*
 * Shows the detail page of a managed device in Compose under RemoteMaterialTheme. The page state
 * comes from the activity-scoped DeviceDetailViewModel's uiState flow. The screen's callbacks
 * route back to this fragment: back pops the navigation stack, a confirmed delete calls
 * deleteDevice, and edit-name navigates to the rename destination with the current controlled
 * device id.
 */
package com.ixsavo.device.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.device.DeviceDetailViewModel
import com.ixsavo.provider.LazyCacheFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel as viewModel

class DeviceManageDetailFragment : LazyCacheFragment() {
    override val pageName: String = "newUI_device_info"
    // The activity's view model: a deletion started here marks it, so the activity's own removal
    // prompt stays away for it.
    private val uiState by viewModel<DeviceDetailViewModel>()

    override fun createContentView(
        inflater: LayoutInflater,
        container: FrameLayout
    ): View {
        // The content view is left bare here, and onBindContentView casts it back to ComposeView
        // to set its content.
        return ComposeView(requireContext())
    }

    override fun onBindContentView(view: View) {
        super.onBindContentView(view)

        (view as ComposeView).setContent {
            RemoteMaterialTheme {
                // State is collected with collectAsState, so every new uiState emission recomposes
                // the screen. The edit-name callback reads uiState.value at click time, so the
                // rename page receives the id that is current at the tap.
                DeviceManageDetailScreen(
                    state = uiState.uiState.collectAsState().value,
                    onBackClick = {
                        findNavController().popBackStack()
                    },
                    onDeleteConfirmed = { uiState.deleteDevice() },
                    onEditDeviceNameClick = {
                        findNavController().navigate(
                            DeviceManageDetailFragmentDirections.actionDeviceEditNameFragment(
                                uiState.uiState.value.controlledDeviceId
                            )
                        )
                    }
                )
            }
        }
    }
}
