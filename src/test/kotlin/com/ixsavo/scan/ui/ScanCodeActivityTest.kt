package com.ixsavo.scan.ui

import android.content.pm.PackageInfo
import bridge.BridgeParams
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowWebView

/**
 * The scanner page keeps animating and a decoded code goes to the registered handlers; a Wake-on-LAN guide code opens the
 * LAN-setting bridge page and closes the scanner. (The camera itself cannot run here, so the
 * decoded text enters where the decoder hands it over.)
 */
@RunWith(RobolectricTestRunner::class)
class ScanCodeActivityTest {
    @Test
    fun wolGuideCodeOpensTheLanSettingPage() {
        SignIn.signIn()
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        // The scanner's animations ask for a frame on every frame; frames wait for the clock here.
        ShadowChoreographer.setPaused(true)
        val scan = Robolectric.buildActivity(ScanCodeActivity::class.java).setup().get()
        SignIn.idle()
        // Five seconds of the scan line's frames (more than one sweep): the page still takes a code.
        val frames = androidx.compose.runtime.Recomposer.runningRecomposers.value.sumOf { it.changeCount }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertTrue(androidx.compose.runtime.Recomposer.runningRecomposers.value.sumOf { it.changeCount } > frames)

        scan.eventFlow.tryEmit("https://guide.example/wol?code_type=wol_guide&id=7")
        // The camera permission request is started first; the handler's page comes after it.
        var next: android.content.Intent? = null
        SignIn.waitFor("the bridge page") {
            next = next ?: generateSequence { shadowOf(scan).nextStartedActivity }.firstOrNull { it.component != null }
            next != null
        }

        assertEquals("com.ixsavo.web.ui.bridge.BridgeWebActivity", next!!.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(
            "https://test.remote-desk.example/netwaker/lan-setting?code_type=wol_guide&id=7",
            next!!.getParcelableExtra<BridgeParams>("params")!!.url
        )
        assertTrue(scan.isFinishing)
    }
}
