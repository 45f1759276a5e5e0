/*
 * Runs WolWakeTask on two offline PCs, each with its own state flow starting at IDLE. The PC with
 * supportWol set ends in ConnectingState. The one without it ends in an ErrorState carrying the
 * server's code 40905. runBlocking waits for run to return, so each state read afterwards is the
 * task's last write.
 */
package device.service

import app.device.model.ConnectingState
import app.device.model.DeviceState
import app.device.model.DeviceStateConstant
import app.device.model.ErrorState
import com.ixsavo.account.ui.activity.SignIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi

/** Power-on of an offline PC asks the server to wake it and waits; a PC without Wake-on-LAN fails with the server's error. */
@RunWith(RobolectricTestRunner::class)
class WolWakeTaskTest {
    @Test
    fun wakeRequestWaitsForAWolPcAndFailsForOneWithout() {
        val user = (SignIn.signIn().let { SignIn.userId() })
        val bridge = PluginBridge()
        // apply sets supportWol on the bound record before the task runs.
        val wol = StandInApi.state.bindPc(user, "Home PC", online = false).apply { supportWol = true }
        val wolState = MutableStateFlow<DeviceState>(DeviceStateConstant.IDLE)
        runBlocking { WolWakeTask(wolState, wol.deviceId, bridge).run() }
        assertTrue(wolState.value is ConnectingState)

        val plain = StandInApi.state.bindPc(user, "Old PC", online = false)
        val plainState = MutableStateFlow<DeviceState>(DeviceStateConstant.IDLE)
        runBlocking { WolWakeTask(plainState, plain.deviceId, bridge).run() }
        // The cast throws if the task left any state other than an ErrorState.
        assertEquals(40905, (plainState.value as ErrorState).code)
    }
}
