package web

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import bridge.BridgeParams
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.deeplink.ui.DeepLinkActivity
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import standin.api.StandInApi

/**
 * The recharge page comes from the remote config mobile_pay_url, which the app fetches
 * itself; a signed-in user's purchase-centre link opens it with the link's refer_source.
 */
@RunWith(RobolectricTestRunner::class)
class WebNavigatorTest {
    @Test
    fun aPurchaseCentreLinkOpensTheConfiguredRechargePage() {
        // Gives Robolectric a WebView provider package so that web views can be created.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        StandInApi.state.configures["mobile_pay_url"] = buildJsonObject { put("purchase_center", "https://shop.example/center?x=1") }
        val main = SignIn.start(MainActivity::class.java, SignIn.signIn())
        SignIn.waitFor("the tab strip") { main.binding.tabLayout.tabCount == 3 }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drops the starts recorded during sign-in and home start-up, so that the next one comes
        // from the link.
        app.clearNextStartedActivities()

        val link = Uri.parse("stardesk://external/purchase/center")
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        var opened: Intent? = null
        SignIn.waitFor("the pay page") {
            // The start may be recorded on the application or on the home activity; the
            // application's is taken first.
            opened = app.nextStartedActivity ?: shadowOf(main).nextStartedActivity
            opened?.component?.className == "com.ixsavo.web.ui.bridge.BridgeWebActivity"
        }
        @Suppress("DEPRECATION")
        assertEquals("https://shop.example/center?x=1&refer_source=deeplink", opened!!.getParcelableExtra<BridgeParams>("params")!!.url)
    }
}
