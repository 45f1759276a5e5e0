package app.events3

import android.content.Intent
import android.content.pm.PackageInfo
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.AboutActivity
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowWebView

/**
 * Event reporting, the refused path: a batch the server refuses stays stored, and the next flush
 * (after the next event) sends it along with the new one, each event once.
 */
@RunWith(RobolectricTestRunner::class)
class EventDispatcherTest {
    @Test
    fun aRefusedBatchIsKeptAndSentWithTheNextEvent() {
        val server = standin.api.StandInApi.state
        server.refuseEventReports = true
        SignIn.agreeLicence()
        SignIn.waitFor("a refused report", { server.refusedEventReports.get() }) { server.refusedEventReports.get() > 0 }
        assertEquals(0, server.events.size)

        server.refuseEventReports = false
        // Opening About reports about_page_show, which flushes what is stored.
        val app = RuntimeEnvironment.getApplication()
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        SignIn.start(AboutActivity::class.java, Intent(app, AboutActivity::class.java))
        fun names() = synchronized(server.events) { server.events.mapNotNull { (it["event"] as? JsonPrimitive)?.content } }
        SignIn.waitFor("both events", { names() }) { names().containsAll(listOf("launch_app", "about_page_show")) }
        assertEquals(1, names().count { it == "launch_app" })
    }
}
