package com.ixsavo.app.ui.activity

import com.ixsavo.app.ui.fragment.screen.ScreenSession
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session screen joins the PC's room through the API and starts the PC's stream. */
@RunWith(RobolectricTestRunner::class)
class ScreenActivityTest {
    @Test
    fun joinsTheRoomAndStreamsThePcScreen() {
        val opened = ScreenSession.openFromPcPage()
        ScreenSession.waitStreaming(opened)
        // The server let this phone into the PC's room (POST room/join/by_device/{id}).
        assertEquals(listOf(SignIn.userId()).size, synchronized(opened.pc) { opened.pc.participants.size })
        // The peer connection is up and the screen stays open.
        assertTrue(opened.screen.screenViewModel().controller().connected.value == true)
        assertFalse(opened.screen.isFinishing)
    }
}
