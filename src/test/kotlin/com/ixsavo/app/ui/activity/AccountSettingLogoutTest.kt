package com.ixsavo.app.ui.activity

import com.ixsavo.account.ui.activity.LoginActivity
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.widget.dialog.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.system.ShadowCredentialManager

/**
 * Logout asks first; confirming signs out on the server, clears the session and opens login.
 * The system credential service, which logout asks to forget the Google sign-in, is stood in.
 */
@Config(shadows = [ShadowCredentialManager::class])
@RunWith(RobolectricTestRunner::class)
class AccountSettingLogoutTest {
    @Test
    fun confirmingLogoutSignsOutAndOpensLogin() {
        SignIn.signIn()
        val token = SignIn.token()
        val settings = SignIn.start(AccountSettingActivity::class.java)

        tap(settings.binding.logout)
        val dialog = settings.supportFragmentManager.findFragmentByTag("MessageDialog") as MessageDialog
        tap(dialog.binding.positiveTv)

        SignIn.waitFor("the login screen", { "token=${SignIn.token()}" }) { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertFalse(standin.api.StandInApi.state.tokens.containsKey(token))
        assertEquals("", SignIn.token())
        assertEquals(true, settings.isFinishing)
    }

    /** The buttons drop a tap within 500 ms of the last one, so the clock moves on first. */
    private fun tap(view: android.view.View) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        view.performClick()
        SignIn.idle()
    }
}
