package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Looper
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The network status panel, opened from the control centre's "More settings" (its last
 * row), shows the session's link stats as the streamer reports them: addresses, and the figures
 * the link measures (bandwidth from what went over it, packet loss) and how long the session has run.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkStatusFragmentTest {
    @Test
    fun thePanelShowsTheLinkStats() {
        val opened = ScreenSession.open()
        val centre = ScreenSession.openControlCentre(opened)
        ScreenSession.tapText(centre.requireView(), opened.activity.getString(R.string.control_center_more))
        SignIn.waitFor("More settings") { ScreenSession.shownPanel(opened, MoreToolbarSettingsFragment::class.java) != null }
        val more = ScreenSession.shownPanel(opened, MoreToolbarSettingsFragment::class.java)!!
        ScreenSession.tapText(more.requireView(), "Network status")
        SignIn.waitFor("the network status panel") { ScreenSession.shownPanel(opened, NetworkStatusFragment::class.java) != null }
        val panel = ScreenSession.shownPanel(opened, NetworkStatusFragment::class.java)!!

        val remoteIp = { (panel.binding.remoteIpRow.value as TextView).text.toString() }
        SignIn.waitFor("the link stats", remoteIp) { remoteIp() == "127.0.0.1" }
        assertEquals("127.0.0.1", (panel.binding.localIpRow.value as TextView).text.toString())
        val bandwidth = { (panel.binding.bandwidthRow.value as TextView).text.toString() }
        SignIn.waitFor("the bandwidth measured", bandwidth) { bandwidth().isNotEmpty() && bandwidth() != "0.0\u2006bps" }
        assertEquals("0.0%", (panel.binding.lossRateRow.value as TextView).text.toString())
        // the switch under the signal says what it turns on
        val switchRow = panel.binding.statsInfoSwitchContainer
        assertEquals("Show network status on screen", switchRow.findViewById<TextView>(R.id.title_text).text.toString())
        assertTrue(switchRow.isShown && switchRow.findViewById<android.view.View>(R.id.switch_input).isShown)
        // the session's duration counts on while it runs
        val duration = { (panel.binding.durationRow.value as TextView).text.toString() }
        SignIn.waitFor("the duration to count", duration) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            duration().matches(Regex("\\d\\d:\\d\\d:\\d\\d")) && duration() != "00:00:00"
        }
    }
}
