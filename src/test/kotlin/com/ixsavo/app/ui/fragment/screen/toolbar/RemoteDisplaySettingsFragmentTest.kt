package com.ixsavo.app.ui.fragment.screen.toolbar

import app.protocol.Fps
import app.quality.QualityItem
import app.quality.toVideoQuality
import com.google.android.material.tabs.TabLayout
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import com.ixsavo.widget.dialog.MessageDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Picking a frame rate or a quality on the display settings panel sends the new capture
 * settings to the PC, and the rate is kept for that PC: its next session starts with it and asks
 * the PC for it.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteDisplaySettingsFragmentTest {
    @Test
    fun aPickedFrameRateIsSentAndKeptForTheSamePc() {
        val first = ScreenSession.openFromPcPage()
        val controlCentre = ScreenSession.openControlCentre(first)
        ScreenSession.tapText(controlCentre.requireView(), "Display")
        SignIn.waitFor("the display panel") { ScreenSession.shownPanel(first, RemoteDisplaySettingsFragment::class.java) != null }
        val panel = ScreenSession.shownPanel(first, RemoteDisplaySettingsFragment::class.java)!!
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

        // The HD quality tab (Auto, Standard, HD, Blu-ray, Custom) sends them again with that quality.
        fun captureConfigs() = ScreenSession.pcTexts().filter { JSONObject(it).optString("action") == "capture_config" }
        val sentBefore = captureConfigs().size
        panel.binding.graphicSettingsLayout.qualityTabLayout.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.view.performClick()
        SignIn.waitFor("the capture settings with the new quality", { captureConfigs() }) { captureConfigs().size > sentBefore }
        assertEquals(QualityItem.HD, first.activity.viewModel.getQuality())
        assertEquals(QualityItem.HD.toVideoQuality().value, JSONObject(captureConfigs().last()).getInt("quality"))

        // The session ends as the user ends it (back, then confirm), and the same PC is opened again.
        first.screen.onBackPressedDispatcher.onBackPressed()
        SignIn.idle()
        first.screen.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single().binding.positiveTv.performClick()
        SignIn.idle()
        first.controller.pause().stop().destroy()
        val again = ScreenSession.openFromPcPage(page = first.page!!)
        assertEquals(90, again.activity.viewModel.getCurrentFps())
        // and the PC is asked for it
        SignIn.waitFor("the kept rate sent to the PC", { ScreenSession.pcTexts() }) {
            ScreenSession.pcTexts().any { JSONObject(it).optString("action") == "capture_config" && JSONObject(it).optInt("fps") == Fps.FPS_90.value }
        }
    }
}
