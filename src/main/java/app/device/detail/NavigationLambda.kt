/*
 * Provides two actions for the device detail fragment, and kind picks which one invoke runs. One
 * opens file transfer with the device key and builds analytics parameters with the source
 * home_page. The other looks up the system navigation bar height.
 */
package app.device.detail

import analytics.Analytics
import app.router.Router
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import worker.AnalyticsKey
import worker.AnalyticsScreen

// kind 0 opens the file transfer page; any other kind returns the navigation bar height in pixels.
internal class NavigationLambda(private val fragment: MyDeviceDetailFragment, private val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? =
        if (kind == 0) {
            // The value passed as device_id is the view model's deviceKey.
            Router.getInstance()
                .build("/app/FileTransferActivity")
                .withString("device_id", fragment.deviceViewModel.deviceKey)
                .withTransition(com.ixsavo.app.R.anim.screen_open_enter, com.ixsavo.app.R.anim.screen_open_hold)
                .navigation(fragment.requireContext())
            val screen = AnalyticsScreen.`$AppViewScreen`
            val params = Analytics.newEventParams()
            params.put(AnalyticsKey.data_analysis_version, 1)
            params.put(AnalyticsKey.source, "home_page")
            Unit
        } else {
            val context = fragment.requireContext()
            // getIdentifier returns 0 when no such dimen exists, so the height falls back to 0
            // instead of the lookup failing.
            val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }
}
