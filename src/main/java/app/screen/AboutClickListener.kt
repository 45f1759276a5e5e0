/*
 * Handles taps on the about screen's entries, chosen by the index fixed at construction. Indexes 0
 * to 2 each record the same analytics value and then open a fixed page in the in-app web view: the
 * site's home page, the user agreement and the privacy policy. Any other index routes to the
 * open-source screen instead.
 */
package app.screen

import analytics.Analytics
import android.view.View
import app.router.Router
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.AboutActivity
import web.WebNavigator
import worker.AnalyticsKey
import worker.AnalyticsScreen

class AboutClickListener(
    private val activity: AboutActivity,
    private val index: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        val owner = activity
        val webNavigator = WebNavigator
        when (index) {
            0 -> {
                val screen = AnalyticsScreen.`$AppViewScreen`
                Analytics.getDefault().put(AnalyticsKey.data_analysis_version, 1)
                webNavigator.openWebView(owner, "https://www.vendor.example")
            }
            1 -> {
                val screen = AnalyticsScreen.`$AppViewScreen`
                Analytics.getDefault().put(AnalyticsKey.data_analysis_version, 1)
                webNavigator.openWebView(owner, "https://www.vendor.example/license/user-agreement.html")
            }
            2 -> {
                val screen = AnalyticsScreen.`$AppViewScreen`
                Analytics.getDefault().put(AnalyticsKey.data_analysis_version, 1)
                webNavigator.openWebView(owner, "https://www.vendor.example/license/privacy-policy.html")
            }
            else -> {
                // Every index outside 0 to 2, negative ones included, lands here. The new screen
                // slides in from the right while the current one slides out to the left.
                Router.getInstance()
                Router.build("/app/OpenSourceActivity")
                    .withTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    .navigation(owner)
            }
        }
    }
}
