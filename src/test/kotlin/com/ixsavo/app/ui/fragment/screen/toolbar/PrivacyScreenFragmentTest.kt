package com.ixsavo.app.ui.fragment.screen.toolbar

import app.protocol.PictureStructure
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * "More settings" opens from the control centre, its "Screen settings" row opens the privacy
 * page; the privacy screen turns on (the PC is asked to
 * black out its monitor) and, with the button that then reads "Turn off", off again.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyScreenFragmentTest {
    private fun privacyRequests() = ScreenSession.pcMessages().mapNotNull { it.rpcRequest?.privateScreenSetting }

    @Test
    fun moreToolsOpensAndThePrivacyScreenTurnsOnAndOff() {
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)
        val centre = ScreenSession.openControlCentre(opened)
        ScreenSession.tapText(centre.requireView(), opened.activity.getString(R.string.control_center_more))
        SignIn.waitFor("More tools") { ScreenSession.shownPanel(opened, MoreToolbarSettingsFragment::class.java) != null }
        val more = ScreenSession.shownPanel(opened, MoreToolbarSettingsFragment::class.java)!!
        assertEquals(opened.activity.getString(R.string.screen_settings_more_title), more.binding.toolbarLayout.titleTv.text.toString())

        // Its "Screen settings" row opens the privacy page.
        ScreenSession.tapText(more.requireView(), "Screen settings")
        SignIn.waitFor("the privacy page") { ScreenSession.shownPanel(opened, PrivacyScreenFragment::class.java) != null }
        val panel = ScreenSession.shownPanel(opened, PrivacyScreenFragment::class.java)!!
        ScreenSession.clickText(panel.requireView(), "Turn on")
        SignIn.waitFor("the private-screen request", { ScreenSession.pcMessages() }) { privacyRequests().any { it.isOpenPrivateScreen } }
        assertEquals(PictureStructure.PS_NORMAL_PRIVACY, privacyRequests().last().privateScreenSetting)
        assertTrue(opened.activity.viewModel.isPrivateScreenOn.value)

        ScreenSession.clickText(panel.requireView(), "Turn off")
        SignIn.waitFor("the request to show the PC's monitor again", { privacyRequests() }) { !privacyRequests().last().isOpenPrivateScreen }
        assertFalse(opened.activity.viewModel.isPrivateScreenOn.value)
    }
}
