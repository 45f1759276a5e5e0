package app.device

import android.os.Looper
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.Participant
import standin.api.StandInApi

/** The device management list shows the user's PCs in three groups: busy, online, offline. */
@RunWith(RobolectricTestRunner::class)
class DeviceViewModelTest {
    @Test
    fun pcsAreGroupedBusyOnlineOffline() {
        val user = (SignIn.signIn().let { SignIn.userId() })
        // Adding a participant is what makes this PC count as busy.
        StandInApi.state.bindPc(user, "Busy PC").participants += Participant("c", "d", "Someone", 2, 0)
        StandInApi.state.bindPc(user, "Free PC")
        StandInApi.state.bindPc(user, "Off PC", online = false)
        val list = DeviceViewModel()

        list.syncGroupDevices()
        // At most 100 passes of about 50 ms each, draining the main looper every time, until the
        // list is published.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.liveData.value != null) break
            Thread.sleep(50)
        }
        // The expected groups, in order, are busy, online and offline, each given as its PCs'
        // aliases.
        assertEquals(listOf(listOf("Busy PC"), listOf("Free PC"), listOf("Off PC")), list.liveData.value!!.map { g -> g.map { it.alias } })
    }
}
