package com.ixsavo.app.ui.fragment.home

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import com.ixsavo.widget.view.RefreshLoadLayout
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A finger dragged down at the top of the home device list pulls it to refresh: the list is
 * fetched again and the header closes on it, pull after pull.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRemoteDeviceFragmentTest {
    @Test
    fun aPullDownRefetchesTheDeviceList() {
        val main = DevicePage.home()
        val looper = shadowOf(Looper.getMainLooper())
        val list = main.findViewById<View>(R.id.device_list)
        val header = generateSequence(list.parent) { it.parent }.filterIsInstance<RefreshLoadLayout>().first()
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val x = at[0] + list.width / 2f

        for (name in listOf("Home laptop", "Travel laptop")) {
            // Renamed on the server with no push: only a new list request brings the name.
            DevicePage.pcs.laptop.alias = name

            val down = SystemClock.uptimeMillis()
            fun touch(action: Int, y: Float) {
                looper.idleFor(Duration.ofMillis(16))
                main.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, at[1] + y, 0))
            }
            touch(MotionEvent.ACTION_DOWN, 20f)
            for (step in 1..20) touch(MotionEvent.ACTION_MOVE, 20f + step * 40)
            touch(MotionEvent.ACTION_UP, 820f)

            // The phone's main thread is slower than the server here: it runs one step at a time and
            // each step gives the list request it sent the real time to be answered before the next.
            val pulled = SystemClock.uptimeMillis()
            val end = System.currentTimeMillis() + 15_000
            while (header.scrollY != 0 || DevicePage.row(main, name) == null) {
                check(SystemClock.uptimeMillis() - pulled < 2_000 && System.currentTimeMillis() < end) {
                    "\"$name\" pulled: after ${SystemClock.uptimeMillis() - pulled} ms the header is at ${header.scrollY}"
                }
                looper.runOneTask()
                Thread.sleep(50)
            }
        }
    }
}
