package com.ixsavo.web.ui.normal

import android.app.Activity
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.jsbridge.BaseBridge
import app.lorbefen.TabType
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.ComposeTree
import com.ixsavo.app.ui.activity.AboutActivity
import com.ixsavo.app.ui.activity.AccountSettingActivity
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * A plain web page (the privacy policy, from Mine → settings → About) loads its URL and
 * can call its bridge: getTicket answers the signed-in user's ticket to the page's callback, the
 * bar shows the buttons setNavConfig gives (a tap is sent to the page), system back goes to the page
 * once setOriginUIConfig asks for it, and onClose closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun aPlainPageLoadsItsUrlAndCallsItsBridge() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        val (main, mine) = com.ixsavo.app.ui.activity.HomeTabs.mine(SignIn.signIn())
        mine.binding.aboutItem.root.performClick()
        val settings = next(main, AccountSettingActivity::class.java)
        settings.binding.titleBinding.root.performClick()
        val about = next(settings, AboutActivity::class.java)
        about.binding.emailBinding.root.performClick()
        val page = next(about, WebActivity::class.java)

        var web: WebView? = null
        SignIn.waitFor("the page's WebView") { web = find(page.window.decorView); web != null }
        assertEquals("https://www.vendor.example/license/privacy-policy.html", shadowOf(web!!).lastLoadedUrl)

        // What the page's script calls on its bridge object.
        val bridge = shadowOf(web!!).getJavascriptInterface("AndroidUUYCBridge") as BaseBridge
        bridge.execute("""{"method":"getTicket","params":{},"callback":"onTicket"}""")
        SignIn.waitFor("the ticket", { shadowOf(web!!).lastEvaluatedJavascript }) {
            shadowOf(web!!).lastEvaluatedJavascript?.startsWith("onTicket(") == true
        }
        val js = shadowOf(web!!).lastEvaluatedJavascript
        assertTrue(js, js.contains("\"code\":0") && js.contains(SignIn.token()))

        fun js() = shadowOf(web!!).lastEvaluatedJavascript
        // A nav config without its title is refused and changes nothing; then the page sets its bar.
        bridge.execute("""{"method":"setNavConfig","params":{"right_icon":["Share"]},"callback":"onNav"}""")
        SignIn.waitFor("the refusal", ::js) { js()?.startsWith("onNav(") == true }
        assertFalse(ComposeTree.shown(page.window.decorView).contains("Share"))
        bridge.execute("""{"method":"setNavConfig","params":{"title":"Terms","left_icon":["close"],"right_icon":["Share"]}}""")
        ComposeTree.waitFor("the page's buttons", { ComposeTree.shown(page.window.decorView) }) {
            ComposeTree.shown(page.window.decorView).containsAll(listOf("\u2715", "Terms", "Share"))
        }
        ComposeTree.click(page.window.decorView, "Share")
        SignIn.waitFor("the button's event", ::js) { js() == "window.ReceivedClientEvent('Share')" }

        // The page takes over system back: Back reaches it as an event and the page stays.
        bridge.execute("""{"method":"setOriginUIConfig","params":{"interceptSystemBack":true},"callback":"onUi"}""")
        SignIn.waitFor("the answer", ::js) { js()?.startsWith("onUi(") == true }
        @Suppress("DEPRECATION") page.onBackPressed()
        SignIn.waitFor("the back event", ::js) { js() == "window.ReceivedClientEvent('systemBack')" }
        assertFalse(page.isFinishing)

        bridge.execute("""{"method":"onClose","params":{}}""")
        SignIn.waitFor("the page to close") { page.isFinishing }
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        SignIn.idle()
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return SignIn.start(type, intent)
    }

    private fun find(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
