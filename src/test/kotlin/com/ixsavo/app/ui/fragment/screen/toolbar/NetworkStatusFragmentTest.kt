package com.ixsavo.app.ui.fragment.screen.toolbar

import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 34: the network status panel shows the session's link stats as the streamer reports them. */
@RunWith(RobolectricTestRunner::class)
class NetworkStatusFragmentTest {
    @Test
    fun thePanelShowsTheLinkStats() {
        val opened = ScreenSession.open()
        val panel = ScreenSession.panel(opened, R.id.networkStatusFragment, NetworkStatusFragment::class.java)

        val remoteIp = { (panel.binding.remoteIpRow.value as TextView).text.toString() }
        SignIn.waitFor("the link stats", remoteIp) { remoteIp() == "127.0.0.1" }
        assertEquals("127.0.0.1", (panel.binding.localIpRow.value as TextView).text.toString())
        assertEquals("127.0.0.1", opened.activity.viewModel.statsInfo.value!!.ipRemote)
    }
}
