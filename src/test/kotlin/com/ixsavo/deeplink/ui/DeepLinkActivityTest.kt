/*
 * Starts DeepLinkActivity with view intents and reads what it launches from the application's
 * queue of started activities. A device link is passed on to MainActivity as the jump_link extra,
 * and MainActivity then opens RemoteDeviceDetailActivity with the id from the link as device_id.
 * Two message links are then opened, and only the one on the web app's host may reach the bridge
 * web activity.
 */
package com.ixsavo.deeplink.ui

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import bridge.BridgeParams
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.app.ui.activity.RemoteDeviceDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import standin.api.StandInApi

/**
 * A signed-in user's device link, opened while home is not running, starts home with it as jump_link, and home opens that PC's page;
 * a message link opens the web app's page.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    @Test
    fun aDeviceLinkOpensHomeThenThatPcsPage() {
        SignIn.signIn()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains the activities started during sign-in, so the next one read from the queue comes
        // from the link.
        while (app.nextStartedActivity != null) Unit

        val pc = StandInApi.state.bindPc(SignIn.userId(), "Office PC")
        val link = "stardesk://external/device/detail?id=${pc.deviceId}"
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        SignIn.idle()

        assertTrue(activity.isFinishing)
        val next = app.nextStartedActivity
        assertEquals("com.ixsavo.app.ui.activity.MainActivity", next.component!!.className)
        assertEquals(link, next.getStringExtra("jump_link"))

        SignIn.start(MainActivity::class.java, next)
        var page: Intent? = null
        SignIn.waitFor("the PC's page") {
            // Keeps the first match once it is found; generateSequence pulls from the queue until
            // it returns null, so other activities home starts are discarded on the way.
            page = page ?: generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == RemoteDeviceDetailActivity::class.java.name }
            page != null
        }
        assertEquals(pc.deviceId, page!!.getStringExtra("device_id"))

        // With home up, a message link opens the web app's page in the bridge web view, and no other site's.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        // Both links are percent-encoded into the link parameter and go through DeepLinkActivity;
        // only the second points at the web app.
        for (at in listOf("https://other.example/news", "https://webapp-test.service.example/message/1")) {
            Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("stardesk://external/message/detail?link=" + Uri.encode(at)))).setup()
        }
        val web = mutableListOf<String>()
        SignIn.waitFor("the message page", { web }) {
            @Suppress("DEPRECATION")
            generateSequence { app.nextStartedActivity }.filter { it.component?.className == "com.ixsavo.web.ui.bridge.BridgeWebActivity" }
                .forEach { web += it.getParcelableExtra<BridgeParams>("params")!!.url }
            "https://webapp-test.service.example/message/1" in web
        }
        // Exactly one bridge page was started, so the link to the other site started none.
        assertEquals(listOf("https://webapp-test.service.example/message/1"), web)
    }
}
