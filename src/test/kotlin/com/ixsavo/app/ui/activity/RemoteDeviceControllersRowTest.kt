package com.ixsavo.app.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page of a PC in use from another phone heads its controllers card with their count, said once. */
@RunWith(RobolectricTestRunner::class)
class RemoteDeviceControllersRowTest {
    @Test
    fun aBusyPcsControllersRowReadsTheCountOnce() {
        val detail = DevicePage.open(R.id.desktop_cover, "Studio PC").detail
        val row = detail.findViewById<View>(R.id.controller_header).findViewById<TextView>(R.id.resource_view)
        // The card follows the PC's controllers a moment after the page shows.
        SignIn.waitFor("the controllers row", { "row=${row.text}" }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            row.isShown
        }
        assertEquals("Controllers (1), 1 from other devices", row.text.toString())
    }
}
