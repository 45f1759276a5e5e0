package com.ixsavo.app.ui.activity

import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import com.ixsavo.account.ui.activity.SignIn
import app.screen.ScreenExitType as ExitReason
import com.ixsavo.widget.dialog.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Back asks first, saying what it does; confirming ends the session: the screen closes
 * and the peer connection to the PC is released, with "back" as the end reason of the session's
 * end report.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenActivityExitTest {
    @Test
    fun confirmedExitClosesTheScreenAndDisconnects() {
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)
        val screen = opened.screen
        val session = screen.screenViewModel().controller()

        screen.onBackPressedDispatcher.onBackPressed()
        SignIn.idle()
        assertFalse(screen.isFinishing)
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        // The dialog says what confirming does, and offers to stay.
        assertEquals(screen.getString(R.string.session_exit_title), dialog.binding.titleTv.text.toString())
        assertEquals(screen.getString(R.string.session_exit_message), dialog.binding.contentTv.text.toString())
        assertEquals(screen.getString(R.string.cancel), dialog.binding.negativeTv.text.toString())
        dialog.binding.positiveTv.performClick()
        SignIn.idle()
        assertTrue(screen.isFinishing)
        opened.controller.pause().stop().destroy()

        SignIn.waitFor("the session to disconnect", { session.connected.value }) { session.connected.value != true }
        // The confirmed exit is the user's: the end reason reported for the session is "back".
        assertEquals(ExitReason.BACK, screen.endReason)
    }
}
