// Stands in for the app's HTTP API server: starts it on this machine's loopback and points the
// app at it through the app's own "custom server" setting (MMKV key_selected_server=custom,
// key_custom_scheme, key_custom_host, read by app/core/ServerConfig).
package standin.api

import android.content.Context
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockWebServer

object StandInApi {
    /** The accounts, devices and plans the server holds; tests may bind PCs or set config here. */
    @JvmStatic
    var state = ApiState()
        private set

    internal val uploads = UploadStore()

    private var server: MockWebServer? = null
    private var dispatcher: ApiDispatcher? = null

    /** Starts the server (once) on a free loopback port and returns its base url. */
    @JvmStatic
    @Synchronized
    fun start(): HttpUrl {
        server?.let { return it.url("/") }
        val d = ApiDispatcher(state)
        ApiRoutes.install(d)
        val s = MockWebServer()
        s.dispatcher = d
        s.start()
        server = s
        dispatcher = d
        return s.url("/")
    }

    /**
     * Starts the server and writes the app's custom-server settings so the app sends its API
     * calls there. ServerConfig reads the custom host once when it is first loaded, so this must
     * run before the app's first API call.
     */
    @JvmStatic
    fun useFrom(context: Context): HttpUrl {
        val url = start()
        MMKV.initialize(context, context.filesDir.absolutePath + "/mmkv", MMKVLogLevel.LevelInfo)
        val store = MMKV.mmkvWithID("ProviderMMKV")
        store.encode("key_selected_server", "custom")
        store.encode("key_custom_scheme", url.scheme)
        store.encode("key_custom_host", url.host + ":" + url.port)
        return url
    }

    /**
     * The server's file host keeps [data] (a file the server publishes, such as a plan's keys) and
     * returns the url it is downloaded from.
     */
    @JvmStatic
    fun hostFile(data: ByteArray): String = start().resolve("/standin/files/" + uploads.keep(data)).toString()

    /** Whether a request whose X-Param-SIGN does not match is refused (on by default). */
    @JvmStatic
    fun checkSign(on: Boolean) {
        dispatcher?.checkSign = on
    }

    /** Calls [listener] with each push the server sends (user id, JSON text of the push). */
    @JvmStatic
    fun onPush(listener: (userId: String, message: String) -> Unit) {
        state.pushListeners += listener
    }

    /** Stops the server and forgets everything it held. */
    @JvmStatic
    @Synchronized
    fun stop() {
        server?.shutdown()
        server = null
        dispatcher = null
        state = ApiState()
    }
}
