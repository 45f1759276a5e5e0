package com.ixsavo.app.ui.fragment.screen

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.emulator.EmulatorStatus
import app.protocol.MumuErrorCodeConstants
import app.protocol.MumuNotifyType
import com.ixsavo.account.ui.activity.SignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.streamer.RemotePc
import java.time.Duration

/**
 * A session opened for the PC's emulators opens the emulator manager, which asks the PC for its emulator list;
 * each finger pull on the list asks again, shows what changed on the PC and closes its header.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenManageEmulatorFragmentTest {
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
    fun theEmulatorManagerAsksForTheList() {
        RemotePc.emulators = listOf("Game player 1")
        val opened = ScreenSession.openEmulatorManager()

        SignIn.waitFor("the emulator list request", { ScreenSession.pcMessages() }) {
            ScreenSession.pcMessages().any { it.mumuOperate?.playerList != null }
        }
        assertTrue(ScreenSession.pcMessages().first { it.mumuOperate?.playerList != null }.mumuOperate!!.playerList!!.getAll)

        val page = opened.activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ScreenManageEmulatorFragment>().single { it.view != null }
        val list = page.binding.content
        val header = page.binding.refreshLayout
        // The rows the list shows (each fills the page, so the list is laid out tall enough for all of them, then put back).
        fun rows(): List<String> {
            val (l, t, r, b) = listOf(list.left, list.top, list.right, list.bottom)
            list.measure(View.MeasureSpec.makeMeasureSpec(r - l, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(l, t, r, t + 8000)
            val shown = texts(list).filter { it.startsWith("Game player") }
            list.measure(View.MeasureSpec.makeMeasureSpec(r - l, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(b - t, View.MeasureSpec.EXACTLY))
            list.layout(l, t, r, b)
            return shown
        }
        SignIn.waitFor("the PC's emulator in the list", { rows() }) { rows() == listOf("Game player 1") }
        fun queries() = ScreenSession.pcMessages().count { it.mumuOperate?.playerList?.getAll == true }

        // A finger pulls the list down from its top, then the header closes once the PC's list has come.
        fun pull(shown: List<String>) {
            val before = queries()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            val at = IntArray(2).also { list.getLocationInWindow(it) }
            val x = at[0] + list.width / 2f
            val down = SystemClock.uptimeMillis()
            fun touch(action: Int, y: Float) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                opened.activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, at[1] + y, 0))
            }
            touch(MotionEvent.ACTION_DOWN, 20f)
            for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 20f + step * 20)
            assertTrue("header pulled out: scrollY ${header.scrollY}", header.scrollY < 0)
            touch(MotionEvent.ACTION_UP, 220f)
            SignIn.waitFor("the list to show $shown", { "rows ${rows()}, queries ${queries() - before}, scrollY ${header.scrollY}" }) { rows() == shown }
            // The header closes on the list itself (its 300 ms slide back).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            assertEquals("header after the list came", 0, header.scrollY)
            assertEquals("list queries for one pull", 1, queries() - before)
        }
        // An emulator added on the PC (no push): a pull shows it; removed again: the next pull drops it.
        RemotePc.emulators = listOf("Game player 1", "Game player 2")
        pull(listOf("Game player 1", "Game player 2"))
        RemotePc.emulators = listOf("Game player 1")
        pull(listOf("Game player 1"))

        // The PC reports emulator 0 launching; the next pull's full list leaves it launching.
        RemotePc.latest!!.notifyEmulator(0, MumuNotifyType.LAUNCHING, MumuErrorCodeConstants.kMumuErrorCodeSuccess)
        SignIn.waitFor("the launching row's snapshot request") { ScreenSession.pcMessages().any { it.mumuOperate?.playerList?.getAll == false } }
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() - start < 500) ScreenSession.pastDoubleTap()
        RemotePc.emulators = listOf("Game player 1", "Game player 3")
        pull(listOf("Game player 1", "Game player 3"))
        assertEquals(EmulatorStatus.STATUS_LAUNCHING, page.viewModel.emulators.value!!.first { it.vmIndex == 0 }.runStatus)
    }
}
