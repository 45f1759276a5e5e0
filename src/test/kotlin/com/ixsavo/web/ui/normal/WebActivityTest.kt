package com.ixsavo.web.ui.normal

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import web.WebNavigator
import web.WebPages

/** A plain web page opened by the app loads its URL in the web screen's WebView. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun openedPageLoadsItsUrl() {
        val launch = WebPages.agreedSplash()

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
