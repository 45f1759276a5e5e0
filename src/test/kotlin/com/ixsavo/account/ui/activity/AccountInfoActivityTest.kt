package com.ixsavo.account.ui.activity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 7: the account page's account row shows the user's name from the server and opens the phone page. */
@RunWith(RobolectricTestRunner::class)
class AccountInfoActivityTest {
    @Test
    fun showsTheNameAndThePhoneRowOpensThePhonePage() {
        SignIn.signIn(name = "Ada")
        val page = SignIn.start(AccountInfoActivity::class.java)

        SignIn.waitFor("the user's name", { "title=${page.binding.header.titleView.text}" }) {
            page.binding.header.titleView.text.toString() == "Ada"
        }

        // The row's label says what its value is.
        assertEquals("Account", page.binding.header.subtitleView.text.toString())

        page.binding.header.root.performClick()
        SignIn.idle()
        assertEquals("com.ixsavo.app.ui.activity.PhoneNumberActivity", shadowOf(page).nextStartedActivity.component!!.className)
    }
}
