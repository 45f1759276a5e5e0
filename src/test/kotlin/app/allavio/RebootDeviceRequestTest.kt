package app.allavio

import com.ixsavo.account.ui.activity.SignIn
import android.widget.TextView
import com.ixsavo.app.R
import com.ixsavo.app.ui.ComposeTree
import com.ixsavo.app.ui.activity.DevicePage
import com.ixsavo.device.ui.activity.DeviceManageDetailActivity
import com.ixsavo.widget.dialog.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.api.StandInApi

/**
 * Reboot from the PC page's more-actions menu, confirmed, asks the server to reboot the PC and shows a toast;
 * the menu's other entry opens this PC's info page and says so.
 */
@RunWith(RobolectricTestRunner::class)
class RebootDeviceRequestTest {
    @Test
    fun rebootFromTheMenuReachesTheServer() {
        val opened = DevicePage.open(R.id.keyboard_button)
        val pc = opened.pc
        val detail = opened.detail
        val page = opened.page
        val app = RuntimeEnvironment.getApplication()

        // The more-actions entry of the desktop card opens the menu.
        detail.findViewById<android.view.View>(R.id.keyboard_button).performClick()
        SignIn.idle()
        // The menu is the last popup window the app showed; `!!` fails the test if none was shown.
        val menu = org.robolectric.Shadows.shadowOf(app).latestPopupWindow!!
        val entries = (menu.contentView as android.view.ViewGroup).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        // Only TextViews that are shown count, in their list order, so hidden entries are left out
        // of the comparison.
        assertEquals(listOf("Restart", "Device info"), entries.filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() })
        menu.contentView.findViewById<android.view.View>(R.id.option_reboot_device).performClick()
        SignIn.idle()
        val confirm = page.childFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        // The confirmation reads what the positive button does; the other button only closes it.
        assertEquals(listOf("Restart this PC?", "Confirm", "Cancel"),
            listOf(confirm.binding.contentTv, confirm.binding.positiveTv, confirm.binding.negativeTv).map { it.text.toString() })
        confirm.binding.positiveTv.performClick()
        // Event fields are JSON values whose `toString` keeps the quotes of a string, hence the
        // quoted forms in the comparison.
        SignIn.waitFor("the reboot request", { "events=${StandInApi.state.events}" }) {
            StandInApi.state.events.any { it["event"].toString() == "\"device_reboot\"" && it["device_id"].toString() == "\"${pc.deviceId}\"" } &&
                ShadowToast.shownToastCount() > 0
        }
        assertTrue(ShadowToast.shownToastCount() > 0)

        // The second click reopens the menu, and the popup captured earlier is used to reach its
        // info entry.
        detail.findViewById<android.view.View>(R.id.keyboard_button).performClick()
        SignIn.idle()
        menu.contentView.findViewById<android.view.View>(R.id.option_device_detail).performClick()
        val info = DevicePage.next(detail, DeviceManageDetailActivity::class.java)
        // The PC's id travels under the `my_device` extra.
        assertEquals(pc.deviceId, info.intent.getStringExtra("my_device"))
        // Waits until the page's composed texts include both the title and this PC's alias.
        ComposeTree.waitFor("the info page", { ComposeTree.shown(info.window.decorView) }) {
            ComposeTree.shown(info.window.decorView).containsAll(listOf("Device info", pc.alias))
        }
    }
}
