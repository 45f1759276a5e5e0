/*
 * Maps an integer kind to a value produced on demand: serializers, side effects that return Unit,
 * fixed constants, or services taken from registered plugins. Instances are passed as thunks;
 * NewVersionPopupResp, for example, wraps kind 0 in lazy. Any kind without its own branch falls
 * through to the service of RoomServicePlugin. findPlugin looks up a matching plugin in
 * PluginManager, installs it and returns it cast to the requested type.
 */
package upgrade

import worker.AnalyticsKey as AnalyticsParam
import app.device3.DevicePlugin as DeviceBootPlugin
import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.ObnoDexPlugin as ObnoDexPluginImpl
import analytics.Analytics as AppContext
import model.VersionInfo
import plugin.Plugin as IPlugin
import plugin.PluginManager
import json.IntEnumSerializer
import app.sync.RoomServicePlugin
import app.toast.ToastLocation
import app.toast.ToastSize
import app.toast.showAppToast
import app.transfer2.ObnoDexPlugin as TransferPlugin
import app.virtualkey.FullKeyboardItem
import app.virtualkey.FullKeyboardRowSerializer
import com.ixsavo.file.api.model.TransferFile
import kotlinx.serialization.builtins.ListSerializer
import app.util2.resString

/** Shared provider: [kind] selects which value [invoke] creates. */
class ProviderFactory(@JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            // Kind 0 is the popups element serializer used by NewVersionPopupResp.
            0 -> ListSerializer(VersionInfo.serializer())
            4 -> Unit
            7 -> {
                val text = resString(2131952469)
                showAppToast(text, withGravity = ToastLocation.CENTER, toastSize = ToastSize.LARGE)
                Unit
            }
            // Each pair holds a number and the string resource formatted with that same number.
            8 -> listOf(
                Pair(30, resString(2131952095, 30)),
                Pair(60, resString(2131952095, 60)),
                Pair(90, resString(2131952095, 90)),
                Pair(144, resString(2131952095, 144))
            )
            10 -> ListSerializer(FullKeyboardItem.serializer())
            12 -> Unit
            13 -> findPlugin<DeviceBootPlugin>().deviceConfigService
            14 -> findPlugin<DeviceBootPlugin>().deviceConfigService
            17 -> {
                // Records the analysis version in the analytics context as a side effect; the
                // value returned is Unit.
                AppContext.get().put(AnalyticsParam.data_analysis_version, 1)
                Unit
            }
            18 -> Unit
            21 -> Unit
            22 -> 2
            26 -> findPlugin<DeviceBootPlugin>().deviceConfigService
            // This throws ClassCastException if the registered ObnoDexPlugin is not a
            // ObnoDexPluginImpl.
            27 -> (findPlugin<ObnoDexPlugin>() as ObnoDexPluginImpl).getService()
            28 -> findPlugin<TransferPlugin>().transferNotifyService
            else -> findPlugin<RoomServicePlugin>().service()
        }
    }
}

/** Returns the first registered plugin of type [T] after initialising it; fails if none is registered. */
private inline fun <reified T : IPlugin> findPlugin(): T {
    // Matching is by runtime type, so the first registered subtype of T wins; if none is found,
    // IllegalStateException is thrown.
    val plugin = PluginManager.registeredPlugins.firstOrNull { it is T }
        ?: throw IllegalStateException("No IPlugin of ${T::class} was found! Has you register it?")
    // Installation happens on every lookup, before the plugin is returned.
    PluginManager.installPlugin(plugin)
    return plugin as T
}
