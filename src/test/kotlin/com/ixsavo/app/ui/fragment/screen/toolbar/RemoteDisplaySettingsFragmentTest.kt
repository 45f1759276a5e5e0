package com.ixsavo.app.ui.fragment.screen.toolbar

import app.protocol.Fps
import com.google.android.material.tabs.TabLayout
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 33: picking a frame rate on the display settings panel sends the new capture settings to the PC. */
@RunWith(RobolectricTestRunner::class)
class RemoteDisplaySettingsFragmentTest {
    @Test
    fun pickingAFrameRateSendsTheCaptureSettings() {
        val opened = ScreenSession.open()
        val panel = ScreenSession.panel(opened, R.id.remoteDisplaySettingsFragment, RemoteDisplaySettingsFragment::class.java)
        val before = ScreenSession.pcTexts().size

        // The 90 fps tab (tabs are 30, 60, 90, 144).
        val tabs = panel.binding.graphicSettingsLayout.fpsTabLayout.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(2)!!.view.performClick()
        SignIn.idle()

        SignIn.waitFor("the capture settings", { ScreenSession.pcTexts() }) {
            ScreenSession.pcTexts().drop(before).any { JSONObject(it).optString("action") == "capture_config" }
        }
        val sent = JSONObject(ScreenSession.pcTexts().drop(before).last { JSONObject(it).optString("action") == "capture_config" })
        assertEquals(Fps.FPS_90.value, sent.getInt("fps"))
        assertEquals(90, opened.activity.viewModel.getCurrentFps())
    }
}
