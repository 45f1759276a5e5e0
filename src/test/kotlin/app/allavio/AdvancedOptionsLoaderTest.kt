package device.service

import com.ixsavo.account.ui.activity.SignIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.Participant
import standin.api.StandInApi

/** Job 17: forcing a connection to a busy PC clears everyone out of its room first. */
@RunWith(RobolectricTestRunner::class)
class ClearDeviceRoomTest {
    @Test
    fun clearingABusyPcRemovesItsParticipantsThenGoesOn() {
        val user = (SignIn.signIn().let { SignIn.userId() })
        val pc = StandInApi.state.bindPc(user, "Office PC")
        pc.participants += Participant("other-client", "other-phone", "Someone", 2, 0)
        var cleared = false
        runBlocking { ClearDeviceRoom(pc.deviceId) { cleared = true }() }
        assertTrue(cleared)
        assertTrue(pc.participants.isEmpty())
    }
}
