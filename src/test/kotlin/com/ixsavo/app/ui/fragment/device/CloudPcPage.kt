package com.ixsavo.app.ui.fragment.device

import app.device.model.MyDevice
import app.device3.DevicePlugin
import app.home.callbacks.ObnoDexTab
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.RemoteDeviceDetailActivity
import com.ixsavo.app.ui.fragment.home.HomeObnoDexFragmentHost
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import plugin.PluginManager

/**
 * Test steps shared by the cloud PC tests: for a signed-in user who owns a cloud PC, the cloud PC
 * list (as the home tab loads it) and the PC's detail page opened from it by a tap.
 */
object CloudPcPage {
    class Opened(val activity: RemoteDeviceDetailActivity) {
        fun detail(): ObnoDexDeviceDetailFragment? =
            activity.supportFragmentManager.fragments.filterIsInstance<ObnoDexDeviceDetailFragment>().firstOrNull()
    }

    fun open(): Opened {
        val home = HomeObnoDexFragmentHost.open()
        val devices = (home.tabFragments.value as Map<*, *>)[ObnoDexTab.Devices] as ObnoDexDevicesFragment
        // The home screen's own-PC list, which the home devices tab loads.
        val deviceService = (PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin).deviceService
        deviceService.syncMyDevices()
        SignIn.waitFor("both device lists", { devices.deviceAdapter.content }) {
            devices.deviceAdapter.content.isNotEmpty() && deviceService.deviceState.myDevices.value != null
        }

        devices.deviceAdapter.selectionListener!!.invoke(devices.deviceAdapter.content.first() as MyDevice)
        val intent = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(RemoteDeviceDetailActivity::class.java.name, intent.component!!.className)
        val opened = Opened(SignIn.start(RemoteDeviceDetailActivity::class.java, intent))
        SignIn.waitFor("the cloud PC's detail page", { opened.activity.supportFragmentManager.fragments }) {
            opened.detail()?.desktopHeaderPresenter != null && opened.detail()!!.isResumed
        }
        return opened
    }
}
