package app.analytics3

import com.ixsavo.account.ui.activity.SignIn
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Event reporting: once start-up has run after consent, the app's analytics client reports
 * launch_app, stored first and then sent in a batch to the API server's event report.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun launchIsReportedInABatchToTheServer() {
        SignIn.agreeLicence()
        val server = standin.api.StandInApi.state
        fun launches() = synchronized(server.events) { server.events.filter { (it["event"] as? JsonPrimitive)?.content == "launch_app" } }
        SignIn.waitFor("launch_app to reach the server", { server.events.toList() }) { launches().isNotEmpty() }
        val launch = launches().single()
        // Sent with the result the client gives a plain report.
        assertEquals("0", ((launch["error"] as JsonObject)["code"] as JsonPrimitive).content)
        assertEquals("ok", ((launch["error"] as JsonObject)["msg"] as JsonPrimitive).content)
    }
}
