package app.device.detail

import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import web.WebNavigator

/** Opens the top-up page after a boot that failed for want of balance or time. */
internal fun ObnoDexDeviceDetailFragment.showPricingDialog() {
    WebNavigator.openPayPage(requireContext(), "topup_boot")
}
