package app.device.detail

import app.selvalor.DeviceViewModel
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment

/**
 * The cloud PC's boot view model as the detail handlers reach it. Kept outside the fragment, where
 * a member of this name would shadow Koin's viewModel() delegate.
 */
internal fun ObnoDexDeviceDetailFragment.viewModel(): DeviceViewModel = deviceViewModel
