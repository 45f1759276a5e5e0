/*
 * Drives the About screen after the licence has been accepted. The version text is checked before
 * and after a long press on the avatar. Then each of two rows is clicked, and the intent it starts
 * is read from the activity's shadow, the main looper being idled after each click so posted work
 * runs first. StandInApi is set up before anything else opens.
 */
package com.ixsavo.app.ui.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** About: shows the version (the long one on a long press); rows open the privacy page and the open-source licences. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun showsTheVersionAndItsRowsOpenThePrivacyPageAndTheLicences() {
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.useFrom(app)
        // Robolectric reports no current WebView package unless one is set on ShadowWebView, so
        // one is given before any screen with a web row opens.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        // Reporting the licence result as accepted skips the dialog clicks that LaunchActivityTest
        // performs.
        Robolectric.buildActivity(LaunchActivity::class.java).setup().get().onLicenseResult(true)
        shadowOf(Looper.getMainLooper()).idle()

        val about = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val version = about.binding.bioText
        assertTrue(version.text.toString(), version.text.contains("1.1.0"))
        // The long version still contains the short one, so the earlier contains check would pass
        // either way; only this second assert shows that the long press changed the text. Each
        // assert prints the shown text on failure.
        about.binding.avatarImage.performLongClick()
        assertTrue(version.text.toString(), version.text.contains("1.1.0.266416"))

        assertEquals("Privacy policy", about.binding.emailBinding.subtitleView.text.toString())
        about.binding.emailBinding.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Each nextStartedActivity call removes the intent it returns, so the later call after the
        // licences row reads that row's intent and not this one.
        val web = shadowOf(about).nextStartedActivity
        assertEquals("com.ixsavo.web.ui.normal.WebActivity", web.component!!.className)
        assertEquals("https://www.vendor.example/license/privacy-policy.html", web.getStringExtra("url"))

        assertEquals("Open-source licences", about.binding.avatarBinding.subtitleView.text.toString())
        about.binding.avatarBinding.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.ixsavo.app.ui.activity.OpenSourceActivity", shadowOf(about).nextStartedActivity.component!!.className)
    }
}
