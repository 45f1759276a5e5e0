/*
 * Acts as a numbered factory: each ComponentFactory is built with a kind, and each call to invoke
 * runs the matching branch again. Some kinds return a new object, such as a monitor, a fragment, a
 * serializer or descriptor, a Rect, or a tracker. Some return null. Others run side effects and
 * return Unit: they post events on ConfigHolder.DEFAULT_CONFIG, write the analytics store, flush
 * Logger2 or launch a coroutine. Callers such as a lazy delegate must cast the Any? result to the
 * type of the kind they asked for.
 */
package app.perf

import app.virtualkey.FullKeyboardItem
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import app.prefs.AppPreferences as PreferenceStore
import com.squareup.wire.ProtoAdapter
import app.analytics2.AnalyticsTracker
import app.analytics3.Analytics
import app.core.ServerConfig
import app.home.callbacks.ObnoDexTab
import app.model2.OpenSettingsEvent
import app.model2.ResetEvent
import app.monitor.ThreadMonitor
import app.screen.keyboard.PanelOpenedEvent
import app.screen.keyboard.ScreenCommand
import toolbarevents.NavigateEvent
import app.stacktrace.Logger2
import kotlinx.serialization.builtins.ListSerializer
import app.ui.settings.DelayedLogCoroutine
import app.ui.settings.RemoteDisplaySettings
import app.util2.BuildConstants
import app.util2.ContextUtil
import app.device.DeviceInfo
import app.cynenor.VKMenuTypeChange
import app.config.ConfigHolder
import analytics.Analytics as Globals
import worker.AnalyticsKey
import app.context.ContextHelper
import input.gesture.TouchpadGestureHandler
import emulator.EmulatorSettingsArgs

import android.graphics.Rect
import android.os.Build

import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import com.ixsavo.app.ui.fragment.screen.ScreenCombinedFragment
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardIMEFragment
import com.ixsavo.app.ui.fragment.screen.ScreenShortcutFragment

import java.util.LinkedHashMap

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * kind is fixed at construction. A kind with no branch, such as 1, 8 or any negative value, falls
 * through to the else branch and builds an Analytics instance.
 */
class ComponentFactory(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> ThreadMonitor()
        2 -> ListSerializer(FullKeyboardItem.serializer())
        3 -> JsonPrimitive.serializer().descriptor
        4 -> JsonNull.serializer().descriptor
        // Unlike kinds 3, 4, 6 and 7, this descriptor is not taken from an existing serializer. It
        // is built directly from the given serial name with kind STRING.
        5 -> PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
        6 -> JsonObject.serializer().descriptor
        7 -> JsonArray.serializer().descriptor
        9 -> null
        // Each call builds a new map with new fragment instances for both tabs, so callers must
        // not expect the same fragments back.
        10 -> mapOf(
            ObnoDexTab.Devices to ObnoDexDevicesFragment(),
            ObnoDexTab.Discovery to ObnoDexDiscoveryFragment()
        )
        11 -> {
            val context = ContextUtil.getApplication()
            // The first key is used only when ContextHelper.handler is set and the server config
            // is production; every other case gets the second key.
            val appKey = if (ContextHelper.handler != null && ServerConfig.isProduction()) "AUHuzkPlykaRkLnaeh8GcM4=" else "Af6bIiWuoi2Le+z3H/lCbDU="
            val args = EmulatorSettingsArgs(17)
            AnalyticsTracker(context.applicationContext, appKey, args)
        }
        // The version name and code are fixed literals here, while the channel, device type, OS
        // version and locale are read at call time.
        12 -> buildMap<String, Any?> {
            put("app_channel", BuildConstants.getChannel())
            put("app_version_code", 10100)
            put("app_version_name", "1.1.0")
            // The TV check runs first, so a device reported as a TV is never tested for tablet.
            // Only devices that are neither TV nor tablet get "phone".
            put("device_type", if (DeviceInfo.isTv()) "tv" else if (ContextUtil.isTablet(ContextUtil.getApplication())) "tablet" else "phone")
            put("device_platform", "android")
            put("device_os_version", Build.VERSION.RELEASE)
            val locale = DeviceInfo.localeLazy.value
            put("device_language", locale.language + "-" + locale.country)
        }
        13 -> Rect()
        14 -> TouchpadGestureHandler()
        15 -> ScreenKeyboardIMEFragment()
        16 -> ScreenShortcutFragment()
        17 -> ScreenCombinedFragment()
        18 -> { Logger2.flush(); Unit }
        19 -> null
        20 -> null
        // The same STRING adapter serves as both key and value adapter, so the result encodes a
        // map from String to String.
        21 -> { val mapAdapter = ProtoAdapter.STRING; ProtoAdapter.newMapAdapter(mapAdapter, mapAdapter) }
        // The analytics version is stored before any event is posted, and VKMenuTypeChange is
        // always posted before PanelOpenedEvent. Kind 23 follows the same order with
        // "switch_plan".
        22 -> {
            Globals.analyticsStore().put(AnalyticsKey.data_analysis_version, 1)
            val bus = ConfigHolder.DEFAULT_CONFIG
            bus.post(VKMenuTypeChange("edit_plan"))
            bus.post(PanelOpenedEvent)
            Unit
        }
        23 -> {
            Globals.analyticsStore().put(AnalyticsKey.data_analysis_version, 1)
            val bus = ConfigHolder.DEFAULT_CONFIG
            bus.post(VKMenuTypeChange("switch_plan"))
            bus.post(PanelOpenedEvent)
            Unit
        }
        24 -> { ConfigHolder.DEFAULT_CONFIG.post(ResetEvent()); Unit }
        25 -> { ConfigHolder.DEFAULT_CONFIG.post(NavigateEvent(RemoteDisplaySettings.INSTANCE)); Unit }
        // The coroutine runs in GlobalScope, so it is not bound to any lifecycle, and invoke
        // returns without waiting for it.
        26 -> { GlobalScope.launch(block = DelayedLogCoroutine(2, null) as suspend CoroutineScope.() -> Unit); Unit }
        27 -> {
            ConfigHolder.DEFAULT_CONFIG.post(OpenSettingsEvent())
            ConfigHolder.DEFAULT_CONFIG.post(PanelOpenedEvent)
            Unit
        }
        // PanelOpenedEvent is posted before ShowGestureGuide, matching kinds 22, 23 and 27, where
        // PanelOpenedEvent is also posted.
        28 -> { ConfigHolder.DEFAULT_CONFIG.post(PanelOpenedEvent); ConfigHolder.DEFAULT_CONFIG.post(ScreenCommand.ShowGestureGuide); Unit }
        else -> Analytics(ContextUtil.getApplication(), ServerConfig.currentServer().baseUrl, PreferenceStore.instance.getBoolean("key_agree_licence", false))
    }
}
