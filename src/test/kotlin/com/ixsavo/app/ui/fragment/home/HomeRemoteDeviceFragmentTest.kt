package com.ixsavo.app.ui.fragment.home

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 13: a finger dragged down at the top of the home device list pulls it to refresh: the list is fetched again. */
@RunWith(RobolectricTestRunner::class)
class HomeRemoteDeviceFragmentTest {
    @Test
    fun aPullDownRefetchesTheDeviceList() {
        val main = DevicePage.home()
        // Renamed on the server with no push: only a new list request brings the name.
        DevicePage.pcs.laptop.alias = "Home laptop"

        val list = main.findViewById<View>(R.id.device_list)
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val x = at[0] + list.width / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            main.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, at[1] + y, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 20f)
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, 20f + step * 40)
        touch(MotionEvent.ACTION_UP, 820f)

        SignIn.waitFor("the renamed PC in the list") { DevicePage.row(main, "Home laptop") != null }
    }
}
