/*
 * Builds one value per call, chosen by the index fixed at construction: a dialog, serializers,
 * plugin services, JSON configs, keyboard layouts, a paint, a main-thread handler or the SIM
 * operator. Plugin-backed cases go through requirePlugin, which installs the plugin before
 * returning its member. The class holds no state, so each invoke builds or looks up its value
 * again.
 */
package app.filetransfer

import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import app.util2.ContextUtil
import app.transfer2.ObnoDexPlugin
import com.ixsavo.streamer.ScreenInfo
import com.ixsavo.streamer.StatsInfo
import app.config2.ConfigKey
import app.config2.ConfigUtil
import app.device3.DevicePlugin
import json.JsonHolder
import app.inputfilter.KeyMappingUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.stacktrace.Logger2 as Logger
import app.notice.QueueNoticePlugin as NotificationPlugin
import org.json.JSONObject
import plugin.Plugin as IPlugin
import plugin.PluginManager
import app.sync.RoomServicePlugin
import app.startup2.StartupPlugin
import app.dispatch2.TaggedHolder
import com.ixsavo.widget.dialog.LoadingDialog

// Provides lazily created values; index selects which one.
class ServiceFactory(val index: Int) : () -> Any? {

    /**
     * Plugin-backed indices return that plugin's member, and several indices share one: 6, 14, 16
     * and 21 all give roomService. Indices 11, 19, 20 and those above 28 are in ServiceFactoryUnbuiltCases.
     */
    override fun invoke(): Any? = when (index) {
        0 -> LoadingDialog()
        1 -> requirePlugin<ObnoDexPlugin>().transferService
        2 -> ScreenInfo.serializer()
        3 -> StatsInfo.serializer()
        // Index 4 never yields a value, and calling it always throws.
        4 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        5 -> requirePlugin<StartupPlugin>().configService
        6 -> requirePlugin<RoomServicePlugin>().roomService
        7 -> requirePlugin<DevicePlugin>().deviceService.deviceState
        8 -> buildJsonObject { put("home", 1) }
        9 -> true
        10 -> {
            // The heartbeat config is stored as a JSON string, and an empty string, the default
            // here, leaves config null.
            val raw = TaggedHolder.create("config_kv_43").getString("mobile_key_heartbeat", "")
            val config: JsonObject? = if (raw.isNullOrEmpty()) {
                null
            } else {
                // A parse failure is logged with the raw text and then treated the same as a
                // missing value.
                try {
                    JsonHolder.json.decodeFromString(JsonObject.serializer().nullable, raw)
                } catch (e: Exception) {
                    Logger.error("JsonIO", raw, e)
                    null
                }
            }
            // The fetch is started in GlobalScope and not awaited, so this call still returns
            // null.
            if (config == null) {
                GlobalScope.launch { ConfigUtil.DEFAULT.fetchAndStore(arrayOf(ConfigKey.mobile_key_heartbeat)) }
            }
            config
        }
        12 -> requirePlugin<StartupPlugin>().configService
        13 -> requirePlugin<DevicePlugin>().deviceService.deviceState
        14 -> requirePlugin<RoomServicePlugin>().roomService
        15 -> requirePlugin<NotificationPlugin>().notificationService
        16 -> requirePlugin<RoomServicePlugin>().roomService
        17 -> requirePlugin<DevicePlugin>().deviceService
        18 -> {
            val paint = Paint()
            paint.isAntiAlias = true
            // Each call gets a new anti-aliased Paint, and the color string is parsed again each
            // time.
            paint.color = Color.parseColor("#1F48B8")
            paint
        }
        21 -> requirePlugin<RoomServicePlugin>().roomService
        // Each layout is read from a bundled asset file, and indices 22 to 24 differ only in the
        // file they open.
        22 -> KeyMappingUtils.readVKConfig(
            ContextUtil.getApplication().resources.assets.open("fullkeyboard/default_full_keyboard_main.json")
        )
        23 -> KeyMappingUtils.readVKConfig(
            ContextUtil.getApplication().resources.assets.open("fullkeyboard/default_full_keyboard_num_main.json")
        )
        24 -> KeyMappingUtils.readVKConfig(
            ContextUtil.getApplication().resources.assets.open("fullkeyboard/default_full_keyboard_func.json")
        )
        // Merges the key, mouse and scroll rows and the wheel items into one set, so an item that
        // appears twice is kept once. A null lazy value adds nothing.
        25 -> buildSet {
            KeyMappingUtils.lazyKeyItems.value?.keyRowList?.forEach { row -> addAll(row) }
            KeyMappingUtils.lazyMouseItems.value?.keyRowList?.forEach { row -> addAll(row) }
            KeyMappingUtils.lazyScrollItems.value?.keyRowList?.forEach { row -> addAll(row) }
            addAll(KeyMappingUtils.mouseWheelItems)
        }
        26 -> Handler(Looper.getMainLooper())
        27 -> {
            // The manager is looked up by its service name. A missing manager and a blank operator
            // both give an empty string.
            val telephonyManager = ContextUtil.getApplication().getSystemService("phone") as? TelephonyManager
            val simOperator = telephonyManager?.simOperator?.takeIf { !it.isBlank() }
            simOperator ?: ""
        }
        28 -> JSONObject()
        else -> throw IllegalArgumentException("Unknown index: $index")
    }

    // Finds the registered plugin of type T and installs it; fails when none is registered.
    private inline fun <reified T : IPlugin> requirePlugin(): T {
        // Only the first registered plugin that is a T is used, and it is installed on every call
        // before it is cast and returned.
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is T }
            ?: error("No IPlugin of ${T::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        return plugin as T
    }
}
