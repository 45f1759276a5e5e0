package com.ixsavo.app.ui.activity

import android.content.Intent
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A PC's detail page, opened from the home list, shows the PC's pinned apps, and tapping its
 * desktop opens the remote screen for it.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteDeviceDetailActivityTest {
    @Test
    fun pinnedAppsShowAndADesktopTapOpensTheRemoteScreenForThisPc() {
        val opened = DevicePage.open(R.id.desktop_cover)
        val pc = opened.pc
        val detail = opened.detail
        SignIn.waitFor("the pinned apps") {
            pc.apps.take(2).all { DevicePage.row(detail, it.name, R.id.recyclerView) != null }
        }

        detail.findViewById<android.view.View>(R.id.desktop_cover).performClick()
        var started: Intent? = null
        SignIn.waitFor("the remote screen to open") {
            started = started ?: shadowOf(detail).nextStartedActivity
            started != null
        }
        assertEquals(pc.deviceId, started!!.getStringExtra("device_id"))
        assertEquals("deviceDetail", started!!.getStringExtra("launch_source"))
    }
}
