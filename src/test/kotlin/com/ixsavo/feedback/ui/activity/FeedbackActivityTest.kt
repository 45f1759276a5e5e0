package com.ixsavo.feedback.ui.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.auth.AuthResultTask
import app.auth.OAuthLoginViewModel
import app.signin.ServerClientIdReader
import auth.LoginToken
import com.ixsavo.app.ui.activity.LaunchActivity
import device.service.DeviceIdSyncLambda
import kotlinx.coroutines.runBlocking
import login.InfoEvent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** Feedback: with the token from the API, the hybrid feedback page loads from the web domain that token names. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @Test
    fun feedbackPageLoadsFromTheDomainInTheToken() {
        val app = RuntimeEnvironment.getApplication()
        val server = standin.api.StandInApi.useFrom(app)
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        Robolectric.buildActivity(LaunchActivity::class.java).setup().get().onLicenseResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { DeviceIdSyncLambda().invoke() }
        runBlocking { AuthResultTask(InfoEvent(ServerClientIdReader(app), LoginToken("google-id-token-2")), OAuthLoginViewModel()).run() }

        val page = Robolectric.buildActivity(FeedbackActivity::class.java, Intent(app, FeedbackActivity::class.java).putExtra("feedback_page", "faq")).setup().get()
        var web: WebView? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            web = find(page.window.decorView)
            if (web != null && shadowOf(web).lastLoadedUrl != null) break
            Thread.sleep(50)
        }
        val url = shadowOf(web!!).lastLoadedUrl
        val here = "http://${server.host}:${server.port}"
        assertTrue(url, url.startsWith(here))
    }

    private fun find(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
