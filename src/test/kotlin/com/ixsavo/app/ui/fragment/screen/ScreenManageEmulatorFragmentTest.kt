package com.ixsavo.app.ui.fragment.screen

import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 42: a session opened for the PC's emulators opens the emulator manager, which asks the PC for its emulator list. */
@RunWith(RobolectricTestRunner::class)
class ScreenManageEmulatorFragmentTest {
    @Test
    fun theEmulatorManagerAsksForTheList() {
        ScreenSession.openEmulatorManager()

        SignIn.waitFor("the emulator list request", { ScreenSession.pcMessages() }) {
            ScreenSession.pcMessages().any { it.mumuOperate?.playerList != null }
        }
        assertTrue(ScreenSession.pcMessages().first { it.mumuOperate?.playerList != null }.mumuOperate!!.playerList!!.getAll)
    }
}
