package com.ixsavo.account.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.ixsavo.account.databinding.FragmentDeleteAccountFirstBinding
import com.ixsavo.account.ui.dialog.DeleteAccountDialog
import com.ixsavo.account.ui.fragment.DeleteAccountFirstFragment
import com.ixsavo.account.ui.fragment.DeleteAccountSecondFragment
import com.ixsavo.app.ui.activity.PhoneNumberActivity
import com.ixsavo.widget.dialog.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * From the profile page: step 1 needs the agreement; step 2 requests an e-mail code (the
 * button counts down a minute), and the code with the agreement deletes the account on the server,
 * shows the done sheet and leads to login. The first user types a wrong code first and reads the
 * server's message; the second user, signed in on the login screen the first deletion opened,
 * deletes at once.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountActivityTest {
    private val state get() = standin.api.StandInApi.state

    @Test
    fun twoUsersDeleteTheirAccountsOneAfterAWrongCode() {
        SignIn.signIn(email = "del@example.com", name = "Del")
        val login = deleteFromProfile("del@example.com", wrongCodeFirst = true)

        SignIn.googleLogin(SignIn.start(LoginActivity::class.java, login), "eve@example.com", "Eve")
        deleteFromProfile("eve@example.com", wrongCodeFirst = false)
    }

    /** Profile → account row → "Delete account" → both steps; returns the login screen's intent. */
    private fun deleteFromProfile(email: String, wrongCodeFirst: Boolean): Intent {
        val userId = SignIn.userId()
        val profile = SignIn.start(AccountInfoActivity::class.java)
        tap(profile.binding.header.root)
        val phonePage = SignIn.start(PhoneNumberActivity::class.java, shadowOf(profile).nextStartedActivity)
        tap(phonePage.binding.bodyBinding.root)
        val page = SignIn.start(DeleteAccountActivity::class.java, shadowOf(phonePage).nextStartedActivity)
        val host = page.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        // Each page's bar says what it is.
        assertEquals(listOf("Account", "Delete account"), listOf(phonePage, page).map { it.findViewById<TextView>(com.ixsavo.app.R.id.text_view_8).text.toString() })

        val first = host.childFragmentManager.fragments.filterIsInstance<DeleteAccountFirstFragment>().first()
        val step1 = FragmentDeleteAccountFirstBinding.bind(first.requireView())
        assertEquals("Deleting your account removes all of its data and can't be undone.", step1.contentTv.text.toString())
        assertEquals("Next", step1.nextStepBtn.text.toString())
        assertFalse(step1.nextStepBtn.isEnabled)
        tap(step1.agreementLayout.root)
        assertTrue(step1.nextStepBtn.isEnabled)
        tap(step1.nextStepBtn)

        val second = host.childFragmentManager.fragments.filterIsInstance<DeleteAccountSecondFragment>().single()
        val step2 = second.binding2
        assertEquals(email, step2.phoneNumberTv.text.toString())
        assertEquals("Verification code", step2.verifyEt.hint.toString())
        assertEquals("Get code", step2.verifyTv.text.toString())
        assertEquals("Delete account", step2.nextStepBtn.text.toString())
        tap(step2.verifyTv)
        assertEquals("60 S", step2.verifyTv.text.toString())
        assertFalse(step2.verifyTv.isEnabled)
        SignIn.waitFor("the e-mail code", { state.emailCodes }) { state.emailCodes.containsKey(email) }
        val code = state.emailCodes.getValue(email)
        tap(step2.agreementLayout.root)

        if (wrongCodeFirst) {
            step2.verifyEt.setText(code.map { if (it == '9') '0' else it + 1 }.joinToString(""))
            tap(step2.nextStepBtn)
            SignIn.waitFor("the refusal") { second.childFragmentManager.fragments.any { it is MessageDialog } }
            val notice = second.childFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
            assertEquals("wrong verification code", notice.binding.contentTv.text.toString())
            tap(notice.binding.positiveTv)
            assertTrue(state.users.containsKey(userId))
        }

        // The minute runs out and the button asks for a code again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("Get code", step2.verifyTv.text.toString())
        assertTrue(step2.verifyTv.isEnabled)

        step2.verifyEt.setText(code)
        assertTrue(step2.nextStepBtn.isEnabled)
        tap(step2.nextStepBtn)

        SignIn.waitFor("the done sheet") { second.childFragmentManager.fragments.any { it is DeleteAccountDialog } }
        assertFalse(state.users.containsKey(userId))
        assertEquals("", SignIn.token())
        val done = second.childFragmentManager.fragments.filterIsInstance<DeleteAccountDialog>().first().requireDialog()
        assertEquals("Account deleted", done.findViewById<TextView>(com.ixsavo.app.R.id.title_3).text.toString())
        assertEquals("Your account and all of its data have been deleted.", done.findViewById<TextView>(com.ixsavo.app.R.id.scroll_view_2).text.toString())
        val ok = done.findViewById<TextView>(com.ixsavo.app.R.id.text_view)
        assertEquals("OK", ok.text.toString())
        tap(ok)
        val next = shadowOf(page).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(page.isFinishing)
        return next
    }

    /** The buttons drop a tap within 500 ms of the last one, so the clock moves on first. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        SignIn.idle()
    }
}
