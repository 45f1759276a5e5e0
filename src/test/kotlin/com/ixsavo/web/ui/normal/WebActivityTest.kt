package com.ixsavo.web.ui.normal

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.ixsavo.app.ui.activity.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import web.WebNavigator

/** A plain web page opened by the app loads its URL in the web screen's WebView. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun openedPageLoadsItsUrl() {
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.useFrom(app)
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        launch.onLicenseResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(launch).clearNextStartedActivities()

        WebNavigator.openWebView(launch, "https://example.org/help.html")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(launch).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        var web: WebView? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            web = find(page.window.decorView)
            if (web != null) break
            Thread.sleep(20)
        }
        assertEquals("https://example.org/help.html", shadowOf(web!!).lastLoadedUrl)
    }

    private fun find(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
