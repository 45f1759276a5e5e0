package app.allavio

import android.content.Intent
import app.device3.DevicePlugin
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.RemoteDeviceDetailActivity
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import plugin.PluginManager
import standin.api.StandInApi

/** Job 15: reboot from the PC page's more-actions menu, confirmed, asks the server to reboot the PC and shows a toast. */
@RunWith(RobolectricTestRunner::class)
class RebootDeviceRequestTest {
    @Test
    fun rebootFromTheMenuReachesTheServer() {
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
        var page: MyDeviceDetailFragment? = null
        SignIn.waitFor("the PC's page") {
            page = detail.supportFragmentManager.fragments.filterIsInstance<MyDeviceDetailFragment>().firstOrNull { it.view != null }
            page != null && detail.viewModel.sessionState.value?.deviceId == pc.deviceId
        }
        // The desktop card is a header row of the page's list: it is there after a layout pass.
        SignIn.waitFor("the desktop card") {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            detail.findViewById<android.view.View>(R.id.keyboard_button) != null
        }

        // The more-actions entry of the desktop card opens the menu.
        detail.findViewById<android.view.View>(R.id.keyboard_button).performClick()
        SignIn.idle()
        val menu = org.robolectric.Shadows.shadowOf(app).latestPopupWindow!!
        menu.contentView.findViewById<android.view.View>(R.id.option_reboot_device).performClick()
        SignIn.idle()
        val confirm = page!!.childFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        confirm.binding.positiveTv.performClick()
        SignIn.waitFor("the reboot request", { "events=${StandInApi.state.events}" }) {
            StandInApi.state.events.any { it["event"].toString() == "\"device_reboot\"" && it["device_id"].toString() == "\"${pc.deviceId}\"" } &&
                ShadowToast.shownToastCount() > 0
        }
        assertTrue(ShadowToast.shownToastCount() > 0)
    }
}
