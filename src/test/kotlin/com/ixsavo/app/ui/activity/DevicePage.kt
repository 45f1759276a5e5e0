package com.ixsavo.app.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import app.device3.DevicePlugin
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.PluginManager
import standin.api.RemoteDevice
import standin.api.StandInApi

/**
 * Test steps shared by the PC page tests: signed in, one online PC, and its detail page opened
 * (as the device list opens it) until its desktop card is shown.
 */
object DevicePage {
    class Opened(val pc: RemoteDevice, val detail: RemoteDeviceDetailActivity, val page: MyDeviceDetailFragment)

    /** [cardView] is a view id of the desktop card, there once the page's list is laid out. */
    fun open(cardView: Int): Opened {
        SignIn.signIn()
        val pc = StandInApi.state.bindPc(SignIn.userId(), "Office PC")
        val intent = Intent(RuntimeEnvironment.getApplication(), RemoteDeviceDetailActivity::class.java).putExtra("device_id", pc.deviceId)
        val detail = Robolectric.buildActivity(RemoteDeviceDetailActivity::class.java, intent).setup().get()
        // The device list (re)loads once the page is up, as the home list and the page itself sync it.
        val service = (PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin).deviceService
        service.syncMyDevices()
        var page: MyDeviceDetailFragment? = null
        SignIn.waitFor("the PC's page", { "device=${detail.viewModel.sessionState.value}" }) {
            page = detail.supportFragmentManager.fragments.filterIsInstance<MyDeviceDetailFragment>().firstOrNull { it.view != null }
            page != null && detail.viewModel.sessionState.value?.deviceId == pc.deviceId
        }
        // The desktop card is a header row of the page's list: it is there after a layout pass.
        SignIn.waitFor("the desktop card") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            detail.findViewById<View>(cardView) != null
        }
        return Opened(pc, detail, page!!)
    }
}
