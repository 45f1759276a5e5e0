package app.core

import android.app.Application
import app.util2.ContextUtil
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Developer options: the server switch picks the API host that later calls use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerConfigTest {

    @Test
    fun customServerComesFromTheStoredSchemeAndHostAndAnUnknownChoiceFallsBackToProduction() {
        val app = RuntimeEnvironment.getApplication()
        // What BlinkApplication.attachBaseContext sets up before anything reads the store.
        ContextUtil.appInstance = app
        MMKV.initialize(app, app.filesDir.absolutePath + "/mmkv", MMKVLogLevel.LevelInfo)
        val store = MMKV.mmkvWithID("ProviderMMKV")
        // The custom entry is read when ServerConfig is first loaded, so it is stored before.
        store.encode("key_custom_scheme", "http")
        store.encode("key_custom_host", "localhost:8080")

        store.encode("key_selected_server", "custom")
        assertEquals("http://localhost:8080", ServerConfig.currentServer().baseUrl)
        assertFalse(ServerConfig.isProduction())

        store.encode("key_selected_server", "pre")
        assertEquals("https://staging-api.service.example", ServerConfig.currentServer().baseUrl)
        assertTrue(ServerConfig.isProduction())

        store.encode("key_selected_server", "no-such-server")
        assertEquals("production", ServerConfig.currentServer().key)
    }
}
