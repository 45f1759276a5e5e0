package com.ixsavo.app.ui.fragment.screen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import com.ixsavo.app.ui.dialog.EmulatorEditDialog
import com.ixsavo.widget.dialog.MessageDialog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.DeviceApp
import standin.api.StandInApi
import standin.streamer.RemotePc

/**
 * A tap on the emulator app pinned on the PC's page opens the session with the emulator manager; the PC's
 * two emulators are listed, "boot" on one launches it on the PC, and its menu's shut-down stops it there.
 */
@RunWith(RobolectricTestRunner::class)
class EmulatorListLaunchTest {
    @After
    fun noEmulators() {
        RemotePc.emulators = emptyList()
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun twoEmulatorsAreListedAndOneLaunches() {
        RemotePc.emulators = listOf("Game player 1", "Game player 2")
        // The emulator app, pinned on the PC's page: the server names it among its special apps.
        val page0 = DevicePage.open(R.id.desktop_cover) { pcs ->
            val emulator = DeviceApp(StandInApi.state.newId("a"), "Game players", special = "mumu12")
            pcs.office.apps += emulator
            pcs.office.pinned += emulator.dappId
        }
        SignIn.waitFor("the emulator app's row") { DevicePage.row(page0.detail, "Game players", R.id.recyclerView) != null }
        val opened = ScreenSession.openFromPcPage(page = page0, tapped = { DevicePage.row(it.detail, "Game players", R.id.recyclerView)!! })
        var found: ScreenManageEmulatorFragment? = null
        SignIn.waitFor("the emulator manager") {
            found = opened.activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ScreenManageEmulatorFragment>().singleOrNull { it.view != null }
            found != null
        }
        val page = found!!
        val list = page.binding.content

        fun shows(name: String) = SignIn.waitFor("$name in the list", { texts(list) }) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            name in texts(list)
        }
        shows("Game player 1")
        // Each row fills the page: the user scrolls down to the second one.
        list.scrollToPosition(1)
        shows("Game player 2")
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Game player 2" in texts(it) }
        ScreenSession.pastDoubleTap()
        row.findViewById<View>(R.id.boot_xps).performClick()
        SignIn.waitFor("the PC to launch the second emulator", { RemotePc.latest?.isRunning(1) }) { RemotePc.latest!!.isRunning(1) }

        // Once launched, the page asks for that emulator's picture and then waits: no stream of list queries.
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() - start < 1_000) ScreenSession.pastDoubleTap()
        val queries = ScreenSession.pcMessages().count { it.mumuOperate?.playerList != null }
        assertTrue("$queries list queries", queries <= 8)

        // The running emulator's menu: shut down asks first, and the confirm shuts it down on the PC.
        shows("Game player 2")
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Game player 2" in texts(it) }.findViewById<View>(R.id.more).performClick()
        ScreenSession.pastDoubleTap()
        (opened.activity.supportFragmentManager.findFragmentByTag("EmulatorEditDialog") as EmulatorEditDialog).binding.shutdownTv.performClick()
        ScreenSession.pastDoubleTap()
        opened.activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single().binding.positiveTv.performClick()
        SignIn.waitFor("the PC to shut the emulator down") { !RemotePc.latest!!.isRunning(1) }
    }
}
