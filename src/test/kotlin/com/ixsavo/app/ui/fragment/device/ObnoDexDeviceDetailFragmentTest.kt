package com.ixsavo.app.ui.fragment.device

import app.allavio.obnoDexBoot
import app.device.model.MyDevice
import app.device3.DevicePlugin
import app.home.callbacks.ObnoDexTab
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.RemoteDeviceDetailActivity
import com.ixsavo.app.ui.fragment.home.HomeObnoDexFragmentHost
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import plugin.PluginManager
import standin.api.StandInApi
import standin.api.addCloudPc

/**
 * Job 53: a shut-down cloud PC tapped in the cloud PC list opens its detail page, whose boot button
 * boots it (POST boot, then boot_info until it runs).
 */
@RunWith(RobolectricTestRunner::class)
class ObnoDexDeviceDetailFragmentTest {
    @Test
    fun theBootButtonBootsTheCloudPc() {
        SignIn.signIn()
        val cpc = StandInApi.state.addCloudPc(SignIn.userId(), 7)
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
        val activity = SignIn.start(RemoteDeviceDetailActivity::class.java, intent)
        fun detail() = activity.supportFragmentManager.fragments.filterIsInstance<ObnoDexDeviceDetailFragment>().firstOrNull()
        SignIn.waitFor("the cloud PC's detail page", { activity.supportFragmentManager.fragments }) {
            detail()?.desktopHeaderPresenter != null && detail()!!.isResumed
        }

        detail()!!.desktopHeaderPresenter!!.binding.obnoDexBoot.performClick()
        SignIn.waitFor("the cloud PC to run", { cpc.cloud!!.status }) { cpc.cloud!!.status == "RUNNING" }
    }
}
