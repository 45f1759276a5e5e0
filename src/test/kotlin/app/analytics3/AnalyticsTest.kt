package app.analytics3

import analytics.ServerConfigRepository
import com.ixsavo.account.ui.activity.LoginActivity
import com.ixsavo.account.ui.activity.SignIn
import java.util.zip.GZIPInputStream
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Event reporting: once start-up has run after consent, the app's analytics client reports
 * launch_app, stored first and then sent in a batch to the API server's event report; the event
 * tracker's launch event and the login screen's login_show go, gzipped, to the address the
 * analytics config host names (a local server here, set as the app key's config address).
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun launchIsReportedInABatchToTheServerAndToTheAnalyticsHost() {
        val posted = java.util.Collections.synchronizedList(mutableListOf<String>())
        val host = MockWebServer()
        host.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = if (request.path == "/events") {
                posted += GZIPInputStream(request.body.inputStream()).reader().readText()
                MockResponse()
            } else MockResponse().setBody("""{"status":"ok","data":{"proxima_url":"${host.url("/events")}","proxima_auth_user":"u",
                "proxima_auth_token":"t","project_name":"p","project_secret":"s"}}""")
        }
        // the app key of a non-production server (ComponentFactory)
        ServerConfigRepository.urlOverrides["Af8qCdSbcj1Yr+y7T/eAaCE="] = host.url("/config").toString()
        // the login screen tracks login_show
        SignIn.start(LoginActivity::class.java, SignIn.agreeLicence())
        val server = standin.api.StandInApi.state
        fun launches() = synchronized(server.events) { server.events.filter { (it["event"] as? JsonPrimitive)?.content == "launch_app" } }
        SignIn.waitFor("launch_app to reach the server", { server.events.toList() }) { launches().isNotEmpty() }
        val launch = launches().single()
        // Sent with the result the client gives a plain report.
        assertEquals("0", ((launch["error"] as JsonObject)["code"] as JsonPrimitive).content)
        assertEquals("ok", ((launch["error"] as JsonObject)["msg"] as JsonPrimitive).content)
        SignIn.waitFor("the tracker's events at the analytics host", { posted.toList() }) {
            posted.joinToString().let { "\"FLERKEN_launch_app\"" in it && "\"login_show\"" in it }
        }
    }
}
