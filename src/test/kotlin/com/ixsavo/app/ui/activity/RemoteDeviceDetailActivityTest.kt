package com.ixsavo.app.ui.activity

import android.content.Intent
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import app.device3.DevicePlugin
import org.junit.Assert.assertEquals
import plugin.PluginManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.StandInApi

/** Job 14: a PC's detail page shows the PC, and tapping its desktop opens the remote screen for it. */
@RunWith(RobolectricTestRunner::class)
class RemoteDeviceDetailActivityTest {
    @Test
    fun desktopTapOpensTheRemoteScreenForThisPc() {
        SignIn.signIn()
        // A Windows PC (platform 1; the app takes platform 51 for a cloud PC).
        val pc = standin.api.RemoteDevice(StandInApi.state.newId("pc"), SignIn.userId(), "Office PC", 1, System.currentTimeMillis() / 1000)
            .also { StandInApi.state.devices[it.deviceId] = it }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, RemoteDeviceDetailActivity::class.java).putExtra("device_id", pc.deviceId)
        val detail = Robolectric.buildActivity(RemoteDeviceDetailActivity::class.java, intent).setup().get()
        // The device list (re)loads once the page is up, as the home list and the page itself sync it.
        val service = (PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin).deviceService
        service.syncMyDevices()
        SignIn.waitFor("the PC's page", { "device=${detail.viewModel.sessionState.value} fragments=${detail.supportFragmentManager.fragments}" }) {
            detail.viewModel.sessionState.value?.deviceId == pc.deviceId &&
                detail.supportFragmentManager.fragments.any { it is MyDeviceDetailFragment && it.view != null }
        }
        // The desktop card is a header row of the page's list: it is there after a layout pass.
        SignIn.waitFor("the desktop card", {
            val page = detail.supportFragmentManager.fragments.filterIsInstance<MyDeviceDetailFragment>().first()
            val list = page.binding.recyclerView
            "root=${detail.window.decorView.width}x${detail.window.decorView.height} page=${page.view?.width}x${page.view?.height} list=${list.width}x${list.height} attached=${list.isAttachedToWindow} items=${list.adapter?.itemCount} children=${list.childCount} layoutReq=${list.isLayoutRequested}"
        }) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            detail.findViewById<android.view.View>(R.id.desktop_cover) != null
        }
        detail.findViewById<android.view.View>(R.id.desktop_cover).performClick()
        var started: Intent? = null
        SignIn.waitFor("the remote screen to open") {
            started = started ?: shadowOf(detail).nextStartedActivity
            started != null
        }
        assertEquals(pc.deviceId, started!!.getStringExtra("device_id"))
        assertEquals("deviceDetail", started!!.getStringExtra("launch_source"))
    }
}
