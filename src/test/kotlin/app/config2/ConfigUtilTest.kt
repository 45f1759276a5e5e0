package app.config2

import android.os.Looper
import com.ixsavo.app.ui.activity.LaunchActivity
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Remote config: a fetched key is stored as JSON text in its bucket; a key the server no longer has is dropped. */
@RunWith(RobolectricTestRunner::class)
class ConfigUtilTest {
    @Test
    fun fetchedConfigIsStoredAndAMissingOneIsRemoved() {
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.useFrom(app)
        // Accepting the licence starts the app's start-up steps; the looper idle right after runs
        // the work they post to the main thread.
        Robolectric.buildActivity(LaunchActivity::class.java).setup().get().onLicenseResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        val server = standin.api.StandInApi.state
        server.configures["mobile_key_heartbeat"] = buildJsonObject { put("interval", 30) }

        // `runBlocking` because `fetchAndStore` suspends; the stored value is read only after it
        // returns.
        runBlocking { ConfigUtil.DEFAULT.fetchAndStore(arrayOf(ConfigKey.mobile_key_heartbeat)) }
        val store = ConfigUtil.getConfigStore("mobile_key_heartbeat").preferences
        // The object `{"interval": 30}` is stored as compact JSON text under the key's own name.
        assertEquals("""{"interval":30}""", store.decodeString("mobile_key_heartbeat", null))

        server.configures.remove("mobile_key_heartbeat")
        runBlocking { ConfigUtil.DEFAULT.fetchAndStore(arrayOf(ConfigKey.mobile_key_heartbeat)) }
        // With the key gone from the server, the same fetch leaves nothing under it; null is the
        // default `decodeString` was given.
        assertNull(store.decodeString("mobile_key_heartbeat", null))
    }
}
