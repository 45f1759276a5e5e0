/*
 * Reaches the feedback page the same way as FeedbackActivityTest and waits for the WebView to load
 * a URL. Through the chrome client's prompt hook, the page then reports that it has loaded. The
 * view client is then told that a request for an image under that URL failed on host lookup. The
 * WebView must still be visible and the reload view must not be.
 */
package com.ixsavo.feedback.ui.activity

import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import com.ixsavo.account.ui.activity.SignIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * From the Mine tab's feedback row (see FeedbackActivityTest; one app start per class): an
 * image inside the loaded feedback page that fails to load leaves the page shown, without the
 * reload view.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackImageErrorTest {
    @Test
    fun aFailedImageInsideTheLoadedPageKeepsThePageShown() {
        // This sets the package that WebView.getCurrentWebViewPackage reports before the feedback
        // page builds its WebView.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        val (main, mine) = com.ixsavo.app.ui.activity.HomeTabs.mine(SignIn.signIn())
        mine.binding.feedbackItem.root.performClick()
        SignIn.idle()
        val page = SignIn.start(FeedbackActivity::class.java, shadowOf(main).nextStartedActivity)
        val web = page.binding.webView
        SignIn.waitFor("the feedback page") { shadowOf(web).lastLoadedUrl != null }
        val url = shadowOf(web).lastLoadedUrl

        // The page reports that it has loaded, then one of its images fails on the network.
        val loaded = JSONObject().put("event", "page_load_success").put("event_params", "{}")
        // The bridge message nests params as a JSON string inside the outer JSON, and
        // promptResult() comes from FeedbackActivityTest in this package.
        shadowOf(web).webChromeClient!!.onJsPrompt(web, url, JSONObject().put("domain", "feedback").put("api", "event_call_back").put("params", loaded.toString()).toString(), "", promptResult())
        SignIn.idle()
        assertEquals(View.VISIBLE, web.visibility)
        val image = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url).buildUpon().appendPath("logo.png").build()
            // A request that is not for the main frame makes this a failure of a resource inside
            // the page, which is the case under test, not a failure of the page itself.
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        shadowOf(web).webViewClient!!.onReceivedError(web, image, error)
        SignIn.idle()
        assertEquals(View.VISIBLE, web.visibility)
        // The reload view may be hidden either as GONE or as INVISIBLE, so the check only rules
        // out VISIBLE.
        assertNotEquals(View.VISIBLE, page.binding.reloadView.visibility)
    }
}
