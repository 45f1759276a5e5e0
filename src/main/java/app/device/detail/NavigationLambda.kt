package app.device.detail

import analytics.Analytics
import app.router.Router
import com.google.android.gms.internal.measurement.D2_2
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import worker.AnalyticsKey
import worker.AnalyticsScreen

// kind 0 opens the file transfer page; any other kind returns the navigation bar height in pixels.
internal class NavigationLambda(private val fragment: MyDeviceDetailFragment, private val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? =
        if (kind == 0) {
            // Navigation needs the fragment attached, because requireContext throws otherwise.
            Router.instance
                .buildPostcard("/app/FileTransferActivity")
                .withString("device_id", fragment.deviceViewModel.deviceId)
                .withTransition(2130772011, 2130772018)
                .navigation(fragment.requireContext())
            val screen = AnalyticsScreen.`$AppViewScreen`
            val params = Analytics.newEventParams()
            D2_2.n(1, params, AnalyticsKey.data_analysis_version, false)
            params.put(AnalyticsKey.source, "home_page")
            Unit
        } else {
            val context = fragment.requireContext()
            // getIdentifier returns 0 when the system has no such dimen, so that case yields a
            // height of 0 instead of a lookup that would throw.
            val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }
}
