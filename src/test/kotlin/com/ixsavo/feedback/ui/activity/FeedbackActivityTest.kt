package com.ixsavo.feedback.ui.activity

import android.content.pm.PackageInfo
import android.webkit.JsPromptResult
import app.lorbefen.TabType
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView
import standin.api.StandInApi

/**
 * From the Mine tab's feedback row: the hybrid feedback page loads from the web domain the
 * API's token names; when the page asks for the client log and its upload fails (the feedback
 * host hands out no upload token), the page's error callback hears of it, and once the feedback is
 * sent the failure is reported to the feedback host's client log (FeedbackHttpClient sends only to
 * https hosts, so the report stops at its request line for this http stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @Test
    fun thePageLoadsFromTheTokensDomainAndAFailedLogUploadIsReported() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        val (main, mine) = com.ixsavo.app.ui.activity.HomeTabs.mine(SignIn.signIn())
        mine.binding.feedbackItem.root.performClick()
        SignIn.idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)
        val page = SignIn.start(FeedbackActivity::class.java, intent)

        val web = page.binding.webView
        SignIn.waitFor("the feedback page") { shadowOf(web).lastLoadedUrl != null }
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith(StandInApi.start().toString().trimEnd('/')))

        // The page's script asks for the client log through its prompt bridge.
        val params = JSONObject().put("type", "log").put("on_success", "onLog").put("on_error", "onLogError")
        val message = JSONObject().put("domain", "feedback").put("api", "get_fp_urls").put("params", params.toString())
        assertTrue(shadowOf(web).webChromeClient!!.onJsPrompt(web, url, message.toString(), "", promptResult()))
        SignIn.waitFor("the page's error callback", { shadowOf(web).lastEvaluatedJavascript }) {
            shadowOf(web).lastEvaluatedJavascript?.startsWith("onLogError(") == true
        }

        // The feedback is sent: the failed upload goes to the feedback host's client log, the
        // first event this process reports.
        val sent = JSONObject().put("event", "feedback_success").put("event_params", JSONObject().put("feedback_id", "7").toString())
        shadowOf(web).webChromeClient!!.onJsPrompt(web, url, JSONObject().put("domain", "feedback").put("api", "event_call_back").put("params", sent.toString()).toString(), "", promptResult())
        val report = "Request: POST " + StandInApi.start().resolve("/v1/product/client_logs/")
        SignIn.waitFor("the client log report", { ShadowLog.getLogsForTag("Feedback-Request").map { it.msg } }) {
            ShadowLog.getLogsForTag("Feedback-Request").any { it.msg.startsWith(report) }
        }
    }
}

/** The answer slot of the page's prompt() (its receiver, the WebView's own, is not needed here). */
internal fun promptResult(): JsPromptResult {
    val receiverType = Class.forName("android.webkit.JsResult\$ResultReceiver")
    val receiver = java.lang.reflect.Proxy.newProxyInstance(receiverType.classLoader, arrayOf(receiverType)) { _, _, _ -> null }
    return JsPromptResult::class.java.getDeclaredConstructor(receiverType).newInstance(receiver)
}
