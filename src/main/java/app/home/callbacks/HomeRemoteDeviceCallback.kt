package app.home.callbacks

import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment

/**
 * Supplies the view-model owner of the remote-device home tab: kind 0 its activity (the store that
 * MainViewModel is shared in), any other kind the fragment itself.
 */
class HomeRemoteDeviceCallback(val fragment: HomeRemoteDeviceFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 0) fragment.requireActivity() else fragment
}
