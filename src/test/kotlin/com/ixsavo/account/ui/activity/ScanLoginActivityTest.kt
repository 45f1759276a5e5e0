package com.ixsavo.account.ui.activity

import app.lorbefen.TabType
import com.ixsavo.app.ui.ComposeTree
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import com.ixsavo.scan.ui.ScanCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * From the Me tab's scan icon, a scanned PC login code is reported to the server and opens the confirm page; its main
 * button confirms the login on the server and closes the page. (The camera cannot run here, so the
 * decoded text enters where the decoder hands it over.)
 */
@RunWith(RobolectricTestRunner::class)
class ScanLoginActivityTest {
    @Test
    fun scannedLoginCodeIsConfirmedOnTheServer() {
        val (main, mine) = com.ixsavo.app.ui.activity.HomeTabs.mine(SignIn.signIn())
        val state = standin.api.StandInApi.state
        // The Me tab's scan icon opens the scanner.
        (mine.binding.header as viewbinding.MineHeaderBinding).scanCodeIv.performClick()
        SignIn.idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ScanCodeActivity::class.java.name, opened.component!!.className)
        // The scanner's animations ask for a frame on every frame; frames wait for the clock here.
        ShadowChoreographer.setPaused(true)
        val scan = Robolectric.buildActivity(ScanCodeActivity::class.java, opened).setup().get()
        SignIn.idle()
        val code = "https://pc.example/login?uu_remote_qr_code=abc123"

        scan.eventFlow.tryEmit(code)
        // The camera permission request is started first; the handler's page comes after it.
        var next: android.content.Intent? = null
        SignIn.waitFor("the confirm page") {
            next = next ?: generateSequence { shadowOf(scan).nextStartedActivity }.firstOrNull { it.component != null }
            next != null
        }
        assertEquals(ScanLoginActivity::class.java.name, next!!.component!!.className)
        assertEquals(SignIn.userId(), state.qrScans[code])
        assertTrue(scan.isFinishing)

        val confirm = SignIn.start(ScanLoginActivity::class.java, next)
        assertEquals(code, confirm.qrCode)
        // The page's main button, read and tapped as the user does.
        val page = confirm.window.decorView
        ComposeTree.waitFor("the confirm button", { ComposeTree.shown(page) }) { "Confirm login" in ComposeTree.shown(page) }
        ComposeTree.click(page, "Confirm login")
        SignIn.waitFor("the confirmation", { state.qrResults }) { confirm.isFinishing }
        assertEquals("confirm_login", state.qrResults[code])
    }
}
