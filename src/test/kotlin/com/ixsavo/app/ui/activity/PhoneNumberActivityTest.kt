/*
 * Signs in, opens the phone number page and taps its body row, then checks that the next started
 * activity is the account deletion page, matched by class name.
 */
package com.ixsavo.app.ui.activity

import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The phone number (pre-account-close) page's row opens account deletion. */
@RunWith(RobolectricTestRunner::class)
class PhoneNumberActivityTest {
    @Test
    fun theRowOpensAccountDeletion() {
        SignIn.signIn()
        val page = SignIn.start(PhoneNumberActivity::class.java)

        page.binding.bodyBinding.root.performClick()
        // Lets the work queued by the click run before the started activity is read.
        SignIn.idle()

        assertEquals("com.ixsavo.account.ui.activity.DeleteAccountActivity", shadowOf(page).nextStartedActivity.component!!.className)
    }
}
