package com.ixsavo.device.ui.activity

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.device.SelvaLorViewModel
import app.device3.DevicePlugin
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plugin.PluginManager
import standin.api.DeviceApp
import standin.api.StandInApi

/** Job 18: picking an app of the PC's app list and saving pins it on the server after the ones already pinned. */
@RunWith(RobolectricTestRunner::class)
class DeviceAppPickerActivityTest {
    @Test
    fun savingPickedAppsPinsThem() {
        SignIn.signIn()
        val state = StandInApi.state
        // A Windows PC (platform 1; the app takes platform 51 for a cloud PC).
        val pc = standin.api.RemoteDevice(StandInApi.state.newId("pc"), SignIn.userId(), "Office PC", 1, System.currentTimeMillis() / 1000)
            .also { StandInApi.state.devices[it.deviceId] = it }
        val notepad = DeviceApp(state.newId("a"), "Notepad")
        val paint = DeviceApp(state.newId("a"), "Paint")
        pc.apps += listOf(notepad, paint)
        pc.pinned += notepad.dappId
        val service = (PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin).deviceService
        service.syncMyDevices()
        SignIn.waitFor("the PC list") { service.deviceState.myDevices.value?.any { it.deviceId == pc.deviceId } == true }

        val app = RuntimeEnvironment.getApplication()
        // Opened as the PC page's app header opens it: the id and the page's current lists.
        val intent = Intent(app, DeviceAppPickerActivity::class.java).putExtra("device_id", pc.deviceId)
            .putParcelableArrayListExtra("device_apps", arrayListOf<app.device.model.DeviceApp>())
            .putParcelableArrayListExtra("device_pinned_apps", arrayListOf<app.device.model.DeviceApp>())
        val picker = Robolectric.buildActivity(DeviceAppPickerActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(picker)[SelvaLorViewModel::class.java]
        SignIn.waitFor("the app lists", { "apps=${model.selvaLor.value} pinned=${model.checkedLazy.value.value}" }) {
            model.selvaLor.value?.size == 2 && model.checkedLazy.value.value?.size == 1
        }
        val list = picker.binding.deviceAppList
        SignIn.waitFor("the rows", { "list=${list.width}x${list.height} items=${list.adapter?.itemCount} children=${list.childCount}" }) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            list.layoutManager!!.findViewByPosition(2) != null
        }
        // The list has a spacer row on top; Paint is the second app.
        list.layoutManager!!.findViewByPosition(2)!!.performClick()
        SignIn.idle()
        assertEquals(1, model.positionsData.value!!.size())

        picker.binding.toolbar.findViewById<TextView>(com.ixsavo.app.R.id.right_action).performClick()
        SignIn.waitFor("the pins to be saved", { "pinned=${pc.pinned}" }) { pc.pinned.size == 2 && picker.isFinishing }
        assertEquals(listOf(notepad.dappId, paint.dappId), pc.pinned.toList())
    }
}
