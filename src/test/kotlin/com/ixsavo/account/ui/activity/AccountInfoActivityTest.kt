package com.ixsavo.account.ui.activity

import app.lorbefen.TabType
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Me tab's header opens the account page, whose account row shows the user's name from the server and opens the phone page. */
@RunWith(RobolectricTestRunner::class)
class AccountInfoActivityTest {
    @Test
    fun showsTheNameAndThePhoneRowOpensThePhonePage() {
        val (main, mine) = com.ixsavo.app.ui.activity.HomeTabs.mine(SignIn.signIn(name = "Ada"))
        (mine.binding.header as viewbinding.MineHeaderBinding).clickZone.performClick()
        SignIn.idle()
        val page = SignIn.start(AccountInfoActivity::class.java, shadowOf(main).nextStartedActivity)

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
