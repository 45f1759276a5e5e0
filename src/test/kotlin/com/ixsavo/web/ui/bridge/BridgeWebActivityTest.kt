/*
 * Opens the pay page from an agreed splash with refer_source "mine" and builds BridgeWebActivity
 * from the intent it started. It finds the page's WebView and checks the loaded URL. It then sends
 * invokeClientPay through the AndroidUUYCBridge interface and expects the on_failure function to
 * be called with code 2.
 */
package com.ixsavo.web.ui.bridge

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.jsbridge.BaseBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import web.WebNavigator
import web.WebPages

/** An H5 page asking the app to pay natively gets its failure callback with code 2. */
@RunWith(RobolectricTestRunner::class)
class BridgeWebActivityTest {
    @Test
    fun clientPayFromThePageAnswersFailureCodeTwo() {
        val launch = WebPages.agreedSplash()

        WebNavigator.openPayPage(launch, "mine")
        // Runs the work posted by openPayPage so that the started intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(launch).nextStartedActivity
        val page = Robolectric.buildActivity(BridgeWebActivity::class.java, intent).setup().get()
        var web: WebView? = null
        waitFor { web = find(page.window.decorView); web != null }
        assertEquals("https://webapp-test.service.example/recharge/mobile?refer_source=mine", shadowOf(web!!).lastLoadedUrl)

        // execute takes the same JSON text that the page's script would pass.
        val bridge = shadowOf(web!!).getJavascriptInterface("AndroidUUYCBridge") as BaseBridge
        bridge.execute("""{"method":"invokeClientPay","params":{"channel":"google","on_success":"paid","on_failure":"notPaid"}}""")
        // The name given as on_failure ("notPaid") is the function the answer calls.
        waitFor { shadowOf(web!!).lastEvaluatedJavascript?.startsWith("notPaid(") == true }
        val js = shadowOf(web!!).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("notPaid(") && js.contains("\"code\":2"))
    }

    /**
     * At most 100 rounds of 30 ms, idling the main looper each time. On timeout it returns quietly
     * and leaves the assertions to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
    }

    /**
     * Searches depth-first and returns the first WebView in child order, or null if there is none.
     */
    private fun find(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
