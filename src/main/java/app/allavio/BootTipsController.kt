package app.allavio

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.device.model.MyDevice
import app.selvalor.AppListViewModel
import app.selvalor.AppViewModel
import app.ui.binding.MultiLayoutBinding
import app.view.AbstractViewPresenter

/**
 * The tips block of the my-device detail header. It follows the detail's device and shows the
 * power-on tip card only while that PC is offline and can be woken over the LAN (the case in which
 * the desktop card offers its boot button); otherwise the block is hidden.
 */
class BootTipsController(
    val binding: MultiLayoutBinding,
    val activityViewModel: AppListViewModel,
    val tipsState: AppViewModel,
    val fragmentManager: FragmentManager,
) : AbstractViewPresenter() {

    override fun onAttach() {
        super.onAttach()
        // Bound to this presenter's lifecycle, so updates stop once it detaches.
        activityViewModel.sessionState.observe(this) { device -> showTips(device) }
    }

    fun showTips(device: MyDevice?) {
        binding.root.isVisible = device != null && !device.isConnected && device.supportWol
    }
}
