package web

import android.os.Looper
import app.obnodex.boot.FetchPayUrlCoroutine
import bridge.BridgeParams
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Top-up: the recharge page comes from remote config mobile_pay_url (default page without it), with refer_source added. */
@RunWith(RobolectricTestRunner::class)
class WebNavigatorTest {
    @Test
    fun payPageUsesTheConfiguredPurchaseCentreOrTheDefaultRechargePage() {
        val launch = WebPages.agreedSplash()

        WebNavigator.openPayPage(launch, "mine")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://webapp-test.service.example/recharge/mobile?refer_source=mine", payUrl(launch))

        standin.api.StandInApi.state.configures["mobile_pay_url"] =
            buildJsonObject { put("purchase_center", "https://shop.example/center?x=1") }
        runBlocking { FetchPayUrlCoroutine().run() }
        WebNavigator.openPayPage(launch, "wallet")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://shop.example/center?x=1&refer_source=wallet", payUrl(launch))
    }

    private fun payUrl(from: android.app.Activity): String {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals("com.ixsavo.web.ui.bridge.BridgeWebActivity", intent.component!!.className)
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra<BridgeParams>("params")!!.url
    }
}
