/*
 * Signs in, binds two PCs to the user on StandInApi (the second offline), and takes deviceService
 * from the registered DevicePlugin. It calls syncMyDevices and polls until myDevices holds two
 * entries, then checks both aliases in bind order.
 */
package device.service

import android.os.Looper
import app.device3.DevicePlugin
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import plugin.PluginManager
import standin.api.StandInApi

/** A refresh of the home device list loads the user's PCs (GET /api/v1/device/list) into the list the tab shows. */
@RunWith(RobolectricTestRunner::class)
class DeviceServiceTest {
    @Test
    fun refreshLoadsTheUsersPcs() {
        val user = (SignIn.signIn().let { SignIn.userId() })
        StandInApi.state.bindPc(user, "Office PC")
        StandInApi.state.bindPc(user, "Home PC", online = false)
        // first throws if no registered plugin is a DevicePlugin.
        val service = (PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin).deviceService

        service.syncMyDevices()
        // At most 100 rounds of 50 ms; an offline PC still counts toward the two.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (service.deviceState.myDevices.value?.size == 2) break
            Thread.sleep(50)
        }
        assertEquals(listOf("Office PC", "Home PC"), service.deviceState.myDevices.value?.map { it.alias })
    }
}
