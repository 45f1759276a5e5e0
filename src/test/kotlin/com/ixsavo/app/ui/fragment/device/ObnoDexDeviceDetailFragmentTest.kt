package com.ixsavo.app.ui.fragment.device

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import app.device3.DevicePlugin
import app.home.callbacks.ObnoDexTab
import app.sync.RoomServicePlugin
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.ComposeTree
import com.ixsavo.app.ui.activity.RemoteDeviceDetailActivity
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.home.HomeObnoDexFragmentHost
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment
import com.ixsavo.device.ui.activity.DeviceManageDetailActivity
import com.ixsavo.widget.dialog.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import plugin.PluginManager
import standin.api.StandInApi
import standin.api.addCloudPc
import standin.api.endCloudPcSessions
import java.time.Duration

/**
 * The user's second cloud PC, opened from the cloud PC list, is booted while their first
 * takes the service's only room: it waits in the queue, which the user leaves and joins again, gets
 * its turn when the first PC shuts down, and once the boot is confirmed it runs, its used time and
 * cost are shown and Connect opens its desktop; Shut down asks first and ends it, and More leads to
 * the page that deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ObnoDexDeviceDetailFragmentTest {
    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    private fun shown(root: View) = allViews(root).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.map { it.text.toString() }

    /** Taps the shown view under [root] with the text [text] (or the row it is in, when it takes no taps itself). */
    private fun tap(root: View, text: String) {
        var view: View = allViews(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** Lets time pass between the user's taps (a button takes one tap per half second). */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun aQueuedBootRunsOpensTheDesktopShutsDownAndTheCloudPcIsDeleted() {
        SignIn.signIn()
        val rooms = (PluginManager.registeredPlugins.first { it is RoomServicePlugin } as RoomServicePlugin).roomService
        // The server's pushes reach the app through its push room.
        StandInApi.onPush { user, message -> if (user == SignIn.userId()) rooms.roomState.onControlledPush(message) }
        // The service has room for one running cloud PC, and the user's first one runs.
        StandInApi.state.cloudPcRoom = 1
        val others = StandInApi.state.addCloudPc(SignIn.userId(), 8).apply { cloud!!.status = "RUNNING" }
        val cpc = StandInApi.state.addCloudPc(SignIn.userId(), 7)

        val home = HomeObnoDexFragmentHost.open()
        val devices = (home.tabFragments.value as Map<*, *>)[ObnoDexTab.Devices] as ObnoDexDevicesFragment
        val deviceService = (PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin).deviceService
        deviceService.syncMyDevices()
        SignIn.waitFor("the cloud PC in the list", { shown(devices.requireView()) }) {
            deviceService.deviceState.myDevices.value != null && cpc.alias in shown(devices.requireView()) && others.alias in shown(devices.requireView())
        }
        tap(devices.requireView(), cpc.alias)
        val intent = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(RemoteDeviceDetailActivity::class.java.name, intent.component!!.className)
        val activity = SignIn.start(RemoteDeviceDetailActivity::class.java, intent)
        fun detail() = activity.supportFragmentManager.fragments.filterIsInstance<ObnoDexDeviceDetailFragment>().firstOrNull()
        SignIn.waitFor("the cloud PC's detail page", { activity.supportFragmentManager.fragments }) {
            detail()?.desktopHeaderPresenter != null && detail()!!.isResumed
        }
        val page = activity.window.decorView
        // Before the boot the toolbar shows no used time.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cpc_used_time).visibility)
        assertFalse("null" in shown(page))

        // Boot: no room, so the PC waits in the queue; the user leaves it, then boots again.
        activity.findViewById<View>(R.id.desktop_image).performClick()
        SignIn.waitFor("the queue", { shown(page) to cpc.cloud!!.status }) { "Leave the queue" in shown(page) }
        assertEquals("QUEUE", cpc.cloud!!.status)
        assertFalse("Boot again" in shown(page))
        tap(page, "Leave the queue")
        SignIn.waitFor("the queue to be left", { shown(page) to cpc.cloud!!.status }) {
            cpc.cloud!!.status == "SHUTDOWN" && activity.findViewById<View>(R.id.desktop_image).isShown
        }
        later()
        activity.findViewById<View>(R.id.desktop_image).performClick()
        SignIn.waitFor("the queue again", { shown(page) to cpc.cloud!!.status }) { "Leave the queue" in shown(page) }

        // The other PC shuts down: this one's turn comes, and the user boots it.
        StandInApi.state.endCloudPcSessions(others)
        SignIn.waitFor("the turn", { shown(page) to cpc.cloud!!.status }) { "Boot" in shown(page) }
        // A notice tells of the turn: what is ready on top, the time to start it under it.
        val notices = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }.mapNotNull { w ->
            w.findViewById<TextView>(R.id.titleTv)?.let { it.text.toString() to w.findViewById<TextView>(R.id.messageView).text.toString() }
        }
        assertTrue("$notices", "${cpc.alias} is ready. Connect now." to "Start it within 1 min." in notices)
        tap(page, "Boot")
        SignIn.waitFor("the cloud PC to run, with its cost", { shown(page) to cpc.cloud!!.status }) {
            cpc.cloud!!.status == "RUNNING" && "Connect" in shown(page) && shown(page).any { it.startsWith("Cost") } && cpc.cloud!!.costAsked > 0
        }

        // Connect opens its desktop.
        tap(page, "Connect")
        var desktop: android.content.Intent? = null
        SignIn.waitFor("the desktop to open") {
            desktop = shadowOf(activity).nextStartedActivity
            desktop != null
        }
        assertEquals(ScreenActivity::class.java.name, desktop!!.component!!.className)
        assertEquals(cpc.deviceId, desktop!!.getStringExtra("device_id"))

        // Shut down asks to shut the PC down; kept running, then asked again and confirmed.
        assertTrue(Regex("\\d\\d:\\d\\d:\\d\\d").matches(activity.findViewById<TextView>(R.id.cpc_used_time).text))
        fun shutDownDialog(): MessageDialog {
            later()
            tap(page, "Shut down")
            SignIn.idle()
            return detail()!!.desktopHeaderPresenter!!.fragmentManager.fragments.filterIsInstance<MessageDialog>().single { it.isAdded }
        }
        val ask = shutDownDialog()
        assertEquals(listOf("Shut down cloud PC", "Shut down", "Cancel"), listOf(ask.binding.titleTv, ask.binding.positiveTv, ask.binding.negativeTv).map { it.text.toString() })
        ask.binding.negativeTv.performClick()
        SignIn.idle()
        assertEquals("RUNNING", cpc.cloud!!.status)
        shutDownDialog().binding.positiveTv.performClick()
        SignIn.waitFor("the cloud PC to shut down", { shown(page) to cpc.cloud!!.status }) {
            cpc.cloud!!.status == "SHUTDOWN" && activity.findViewById<View>(R.id.desktop_image).isShown
        }

        // More opens the cloud PC's manage page, which deletes it.
        tap(page, "More")
        var manage: android.content.Intent? = null
        SignIn.waitFor("the manage page") {
            manage = shadowOf(activity).nextStartedActivity
            manage != null
        }
        assertEquals(DeviceManageDetailActivity::class.java.name, manage!!.component!!.className)
        SignIn.start(DeviceManageDetailActivity::class.java, manage)
        fun windows() = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }
        fun tapCompose(text: String) {
            ComposeTree.waitFor("\"$text\"", { windows().flatMap { ComposeTree.shown(it) } }) {
                windows().forEach { ComposeTree.layOut(it) }
                windows().any { text in ComposeTree.shown(it) }
            }
            ComposeTree.click(windows().last { text in ComposeTree.shown(it) }, text)
        }
        tapCompose("Delete device")
        tapCompose("OK")
        SignIn.waitFor("the cloud PC to be deleted") { !StandInApi.state.devices.containsKey(cpc.deviceId) }
    }
}
