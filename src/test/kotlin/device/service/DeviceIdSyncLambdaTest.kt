package device.service

import app.prefs.AppPreferences
import com.ixsavo.account.ui.activity.SignIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi

/** The phone registers itself with device init and keeps the id the server gives it. */
@RunWith(RobolectricTestRunner::class)
class DeviceIdSyncLambdaTest {
    @Test
    fun registersThisPhoneAndStoresItsDeviceId() {
        SignIn.agreeLicence()
        val device = runBlocking { DeviceIdSyncLambda()() }!!
        // An Android phone registers on the android route (platform 2).
        assertEquals(2, StandInApi.state.clients.getValue(device.deviceId).platform)
        assertEquals(device.deviceId, AppPreferences.storage.getString("key_device_id", null))
    }
}
