package app.wol

import app.keepalive.Ipv4Info
import com.ixsavo.account.ui.activity.SignIn
import device.service.DeviceIdSyncLambda
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi

/** As a Wake-on-LAN helper the phone reports its LAN address and mask for its own device id. */
@RunWith(RobolectricTestRunner::class)
class WolWatcherTest {
    @Test
    fun reportsThisPhonesLanAddressUnderItsDeviceId() {
        SignIn.agreeLicence()
        val me = runBlocking { DeviceIdSyncLambda()() }!!
        runBlocking { WolWatcher.reportWolInfo(Ipv4Info("10.20.30.40", "255.255.255.0")) }
        val client = StandInApi.state.clients.getValue(me.deviceId)
        assertEquals("10.20.30.40", client.innerIp)
        assertEquals("255.255.255.0", client.subnetMask)
    }
}
