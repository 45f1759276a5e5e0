package com.ixsavo.app.ui.fragment.screen.toolbar

import app.protocol.PictureStructure
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 36: turning the privacy screen on from the toolbar panel asks the PC to black out its monitor. */
@RunWith(RobolectricTestRunner::class)
class PrivacyScreenFragmentTest {
    @Test
    fun turningOnSendsThePrivateScreenRequest() {
        val opened = ScreenSession.open()
        val panel = ScreenSession.panel(opened, R.id.privacyScreenFragment, PrivacyScreenFragment::class.java)

        ScreenSession.clickText(panel.requireView(), "Turn on")

        SignIn.waitFor("the private-screen request", { ScreenSession.pcMessages() }) {
            ScreenSession.pcMessages().any { it.rpcRequest?.privateScreenSetting?.isOpenPrivateScreen == true }
        }
        val request = ScreenSession.pcMessages().mapNotNull { it.rpcRequest?.privateScreenSetting }.last()
        assertTrue(request.privateScreenSetting == PictureStructure.PS_NORMAL_PRIVACY)
        assertTrue(opened.activity.viewModel.isPrivateScreenOn.value)
    }
}
