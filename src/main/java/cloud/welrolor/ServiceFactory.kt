/*
 * Produces one value per caseIndex each time it is invoked, either by building a new object or by
 * reading shared state. Most cases return a new instance on every call: collection serializers,
 * Coil disk caches and Compose state holders. Cases 11 and 12 search PluginManager's registered
 * plugins, install the first match and return a service from it, and they throw if no match
 * exists. Cases 13 and 14 act on shared HTTP and WebView state before they return. Any index not
 * listed falls back to the WorkManager instance, or to null.
 */
package cloud.welrolor

import kotlinx.serialization.json.okio.decodeFromBufferedSource
import kotlinx.serialization.builtins.nullable
import app.obnodex.boot.ObnoDexPlugin
import coil3.disk.DiskCache
import app.di.modules.DispatchingFunction1
import app.evrebex.EvreBexManager
import app.keepalive.KeepAliveRunnable
import app.keycode.KeyCode
import app.network3.HttpClients
import app.plugin2.BasicJSBridgePlugin
import app.stacktrace.Logger2
import app.io.UTF8_BOM
import app.io.utf8BomSize
import app.ui4.WebViewStateCache
import app.util2.ContextUtil
import app.util2.HandlerUtil
import inputs.KeyUtils
import json.JsonHolder
import kotlinx.coroutines.Dispatchers
import androidx.compose.runtime.mutableStateOf
import androidx.work.WorkManager
import kotlinx.serialization.json.JsonElement
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import okio.buffer
import okio.source
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import plugin.Plugin
import plugin.PluginManager

// The case index selects which value this factory produces.
class ServiceFactory(val caseIndex: Int) : () -> Any? {

    override fun invoke(): Any? {
        var n: Any?
        when (this.caseIndex) {
            0 -> {
                n = ListSerializer(Int.serializer())
            }

            1 -> {
                n = ListSerializer(Int.serializer())
            }

            2 -> {
                n = ListSerializer(JsonElement.serializer())
            }

            3 -> {
                n = ListSerializer(String.serializer())
            }

            4 -> {
                n = MapSerializer(String.serializer(), String.serializer())
            }

            5 -> {
                n = ListSerializer(String.serializer())
            }

            6 -> {
                n = MapSerializer(String.serializer(), Int.serializer())
            }

            7 -> {
                n = MapSerializer(String.serializer(), Double.serializer())
            }

            8 -> {
                n = ListSerializer(KeyCode.serializer())
            }

            9 -> {
                n = ListSerializer(SpeedResultSerializer)
            }

            10 -> {
                // Reads the bundled key_codes.json and decodes it as a nullable list of KeyCode.
                // The file, an empty file, a JSON null and any decoding exception all end in an
                // empty list.
                n = ContextUtil.getApplication().assets.open("key_codes.json").use { fis ->
                    val result = fis.source().use { source ->
                        source.buffer().use { bs ->
                            if (bs.rangeEquals(0L, UTF8_BOM)) {
                                // Skipping the byte order mark lets the JSON decoder start at the
                                // first JSON character.
                                bs.skip(utf8BomSize)
                            }

                            var result: List<KeyCode>? = null
                            if (!bs.exhausted()) {
                                try {
                                    if (!bs.exhausted()) {
                                        val json = JsonHolder.json
                                        val serializer = ListSerializer(KeyCode.Companion.serializer()).nullable
                                        result = json.decodeFromBufferedSource(serializer, bs) as List<KeyCode>?
                                    }
                                } catch (ex: Exception) {
                                    // The exception is logged and not rethrown, so result stays
                                    // null and the caller gets an empty list.
                                    Logger2.d("JsonIO", ex.message ?: "", ex)
                                }
                            }
                            result
                        }
                    }

                    // Each decoded key is passed through KeyUtils.withIconAndAlias before it is
                    // returned.
                    if (result != null) result
                        .map { KeyUtils.withIconAndAlias(it) }
                    else listOf()
                }
            }

            11 -> {
                // Takes the first registered BasicJSBridgePlugin; installPlugin is called on it on
                // every invoke of this case before scanService is read.
                var bridge = PluginManager.registeredPlugins.firstOrNull { obj ->
                    obj is BasicJSBridgePlugin
                } as BasicJSBridgePlugin?
                if (bridge == null) {
                    // The bridge plugin must be registered before this case runs.
                    throw IllegalStateException("No IPlugin of ${BasicJSBridgePlugin::class} was found! Has you register it?")
                } else {
                    PluginManager.installPlugin(bridge as Plugin)
                    n = bridge.scanService
                }
            }

            12 -> {
                // Lookup is by IObnoDexPlugin, but the service is read through ObnoDexPlugin, so
                // the instance found must be both.
                var pc = PluginManager.registeredPlugins.firstOrNull { x ->
                    x is ObnoDexPlugin
                } as ObnoDexPlugin?
                if (pc == null) {
                    throw IllegalStateException(
                        "No IPlugin of ${
                            ObnoDexPlugin::class
                        } was found! Has you register it?"
                    )
                } else {
                    // As in case 11, the plugin is installed on each call before repository is
                    // returned.
                    PluginManager.installPlugin(pc as Plugin)
                    n = pc.repository
                }
            }

            13 -> {
                n = Unit
                // The result is Unit either way. Only when HttpClients.client is set are all
                // queued and running calls on secureClient's OkHttp dispatcher cancelled and
                // KeepAliveRunnable(6) posted to the handler.
                if (HttpClients.client != null) {
                    HttpClients.secureClient.client.dispatcher.cancelAll()
                    HandlerUtil.handler.post(KeepAliveRunnable(6))
                }
            }

            14 -> {
                val cache = WebViewStateCache.cache
                // Removes every entry for which DispatchingFunction1(1) returns true. The result
                // is true if entries remain: with 3 entries and 2 removed it is true, and with all
                // removed it is false.
                cache.entries.removeAll(DispatchingFunction1(1) as (Map.Entry<*, *>) -> Boolean)
                n = !cache.isEmpty()
            }

            15 -> {
                n = Unit
            }

            16 -> {
                n = Unit
            }

            17 -> {
                n = EvreBexManager
            }

            18 -> {
                // Uses Coil's default size settings in a "coil3_disk_cache" folder under the
                // system temporary directory.
                n = DiskCache.Builder().directory(FileSystem.SYSTEM_TEMPORARY_DIRECTORY / "coil3_disk_cache").build()
            }

            19 -> {
                var imageLoader = DiskCache.Builder()
                imageLoader.directory(
                        ContextUtil.getApplication().cacheDir.resolve("coil_cache").toOkioPath()
                )
                // The cap is a fixed 100 * 1024 * 1024 = 104,857,600 bytes rather than a share of
                // free disk.
                imageLoader.maxSizePercent(0.0)
                imageLoader.maxSizeBytes(100L * 1024L * 1024L)
                imageLoader.cleanupDispatcher(Dispatchers.IO)
                n = imageLoader.build()
            }

            20 -> {
                // Each call creates a separate state holder, so callers that share state must keep
                // the returned instance.
                n = mutableStateOf(false)
            }

            21 -> {
                n = mutableStateOf(emptyList<Any>())
            }

            22 -> {
                n = mutableStateOf(emptyList<Any>())
            }

            23 -> {
                n = mutableStateOf(false)
            }

            24 -> {
                n = true
            }

            25 -> {
                n = null
            }

            26 -> {
                // No caller in the tree asks for case 26, and the library class it built from the
                // Application (shrunk to o2.b) is not known, so it gives no value here.
                n = null
            }

            else -> {
                // Any other index, negatives included, returns WorkManager.getInstance for the
                // application, and runCatching turns any exception from it into null.
                n = runCatching {
                    WorkManager.getInstance(ContextUtil.getApplication())
                }
                    .getOrNull()
            }
        }

        return n
    }

}
