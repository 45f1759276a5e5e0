package com.ixsavo.device.ui.activity

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import com.ixsavo.app.ui.activity.FileTransferSession
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.api.Participant
import standin.api.StandInApi

/**
 * The devices button of the home Devices tab (shown while no PC is listed) opens the
 * management list, which loads every PC bound by then under its group's label; PCs bound while it
 * shows join their groups (in use, online, offline); a PC renamed on the server shows its new name
 * after a pull, each pull fetching the list once and closing its header; tapping a PC opens its info page.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceManageActivityTest {
    @Test
    fun devicesButtonListsEveryPcByGroupAndOpensOne() {
        val (manage, pcs) = DevicePage.manageList()
        val list = manage.findViewById<android.view.View>(R.id.device_list)
        fun labels() = FileTransferSession.views<TextView>(list).filter { it.id == R.id.text_view_8 && it.isShown }.map { it.text.toString() }
        assertEquals(listOf("Online 2"), labels())

        // One PC in use from another phone, then one that is off, get bound.
        val studio = StandInApi.state.bindPc(SignIn.userId(), "Studio PC")
        studio.participants += Participant("c-other", "phone-other", "Other phone", 2, System.currentTimeMillis() / 1000 - 60)
        SignIn.waitFor("Studio PC listed") { DevicePage.row(manage, "Studio PC") != null }
        StandInApi.state.bindPc(SignIn.userId(), "Old PC", online = false)
        SignIn.waitFor("the three groups", { labels() }) { labels() == listOf("In use 1", "Online 2", "Offline 1") }

        // Renamed on the server with no push, twice: each time a finger pulls the list's top down and
        // lets go; the list is fetched once, the new name shows and the header closes for the next pull.
        val header = manage.findViewById<View>(R.id.refresh_layout)
        fun listRequests() = ShadowLog.getLogs().count { it.msg.startsWith("--> GET") && it.msg.contains("/api/v1/device/groups/of/my") }
        for (name in listOf("Home laptop", "Travel laptop")) {
            pcs[1].alias = name
            ShadowLog.clear()
            pull(manage, list)
            assertTrue("header out after the pull", header.scrollY < 0)
            SignIn.waitFor("$name listed and the header closed", { "scrollY ${header.scrollY}, ${listRequests()} list requests" }) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                DevicePage.row(manage, name) != null && header.scrollY == 0
            }
            assertEquals(1, listRequests())
        }

        DevicePage.row(manage, "Travel laptop")!!.performClick()
        val info = DevicePage.next(manage, DeviceManageDetailActivity::class.java)
        assertEquals(pcs[1].deviceId, info.intent.getStringExtra("my_device"))
    }

    /** A finger put on the list's top, dragged 800 px down and lifted. */
    private fun pull(activity: DeviceManageActivity, list: View) {
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val x = at[0] + list.width / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, at[1] + y, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 20f)
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, 20f + step * 40)
        touch(MotionEvent.ACTION_UP, 820f)
    }
}
