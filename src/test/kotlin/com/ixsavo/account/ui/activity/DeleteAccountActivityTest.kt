package com.ixsavo.account.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.ixsavo.account.databinding.FragmentDeleteAccountFirstBinding
import com.ixsavo.account.ui.dialog.DeleteAccountDialog
import com.ixsavo.account.ui.fragment.DeleteAccountFirstFragment
import com.ixsavo.account.ui.fragment.DeleteAccountSecondFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 10: step 1 needs the agreement; step 2 requests an e-mail code, and the code with the
 * agreement deletes the account on the server, shows the done dialog and leads to login.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountActivityTest {
    @Test
    fun bothStepsDeleteTheAccountAndLeadToLogin() {
        SignIn.signIn(email = "del@example.com", name = "Del")
        val userId = SignIn.userId()
        val state = standin.api.StandInApi.state
        val page = SignIn.start(DeleteAccountActivity::class.java)
        val host = page.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()

        val first = host.childFragmentManager.fragments.filterIsInstance<DeleteAccountFirstFragment>().first()
        val step1 = FragmentDeleteAccountFirstBinding.bind(first.requireView())
        assertFalse(step1.nextStepBtn.isEnabled)
        tap(step1.agreementLayout.root)
        assertTrue(step1.nextStepBtn.isEnabled)
        tap(step1.nextStepBtn)

        val second = host.childFragmentManager.fragments.filterIsInstance<DeleteAccountSecondFragment>().single()
        val step2 = second.binding2
        tap(step2.verifyTv)
        SignIn.waitFor("the e-mail code", { state.emailCodes }) { state.emailCodes.containsKey("del@example.com") }
        step2.verifyEt.setText(state.emailCodes.getValue("del@example.com"))
        assertFalse(step2.nextStepBtn.isEnabled)
        tap(step2.agreementLayout.root)
        assertTrue(step2.nextStepBtn.isEnabled)
        tap(step2.nextStepBtn)

        SignIn.waitFor("the done dialog") { second.childFragmentManager.fragments.any { it is DeleteAccountDialog } }
        assertFalse(state.users.containsKey(userId))
        assertEquals("", SignIn.token())
        val done = second.childFragmentManager.fragments.filterIsInstance<DeleteAccountDialog>().first()
        tap(done.requireDialog().findViewById<TextView>(com.ixsavo.app.R.id.text_view))
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }

    /** The buttons drop a tap within 500 ms of the last one, so the clock moves on first. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        SignIn.idle()
    }
}
