package app.device.detail

import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment

/**
 * Supplies the view-model owner of a PC's detail page: kind 0 its activity (where the device and
 * app list view model is shared), any other kind the fragment itself.
 */
class MyDeviceDetailAction(val fragment: MyDeviceDetailFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 0) fragment.requireActivity() else fragment
}
