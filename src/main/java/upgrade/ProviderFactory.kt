package upgrade

import app.analytics.AnalyticsParam
import app.boot.DeviceBootPlugin
import app.bus.EventBus
import app.obnodex.ObnoDexPlugin
import app.obnodex.ObnoDexPluginImpl
import app.compose.DefaultIndication
import app.compose.InteractionState
import app.compose.ScrollPosition
import app.core.AppContext
import app.events.AppEvent
import app.home.HomePlugin
import app.model2.UpgradePopupSerializer
import plugin.Plugin as IPlugin
import plugin.PluginManager
import json.IntEnumSerializer
import app.serial.TransferStatus
import app.sync.RoomServicePlugin
import app.toast.ToastLocation
import app.toast.ToastSize
import app.toast.showToast
import app.transfer2.ObnoDexPlugin as TransferPlugin
import app.ui.StateObserver
import app.ui.actions.ActionRunner
import app.virtualkey.FullKeyboardItemSerializer
import app.virtualkey.FullKeyboardRowSerializer
import com.ixsavo.file.api.model.TransferFile
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabOfficialFragment
import kotlinx.serialization.builtins.ListSerializer
import app.util2.resString

/** Shared provider: [kind] selects which value [invoke] creates. */
class ProviderFactory(@JvmField val kind: Int) : () -> Any? {

    /**
     * Each kind yields one fixed value. Kinds 4, 12, 18 and 21 return Unit, and any kind above 28
     * falls to the room service plugin. Kinds 1, 3, 7 and 17 repeat their side effect on every
     * call and return Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Kind 0 backs the "popups" element of NewVersionPopupResp. Its serializer casts this
            // to a KSerializer of a list.
            0 -> ListSerializer(UpgradePopupSerializer)
            1 -> {
                val text = resString(2131951696)
                showToast(text, ToastLocation.CENTER, ToastSize.LARGE)
                Unit
            }
            2 -> findPlugin<DeviceBootPlugin>().deviceBootService
            3 -> {
                EventBus.post(AppEvent())
                Unit
            }
            4 -> Unit
            5 -> findPlugin<DeviceBootPlugin>().deviceBootService
            6 -> findPlugin<HomePlugin>().service()
            7 -> {
                val text = resString(2131952469)
                showToast(text, ToastLocation.CENTER, ToastSize.LARGE)
                Unit
            }
            // The keys are 30, 60, 90 and 144. Each is paired with resource 2131952095 and the
            // same number.
            8 -> kotlin.collections.x_2.h(
                Pair(30, resString(2131952095, 30)),
                Pair(60, resString(2131952095, 60)),
                Pair(90, resString(2131952095, 90)),
                Pair(144, resString(2131952095, 144))
            )
            9 -> ListSerializer(FullKeyboardRowSerializer)
            10 -> ListSerializer(FullKeyboardItemSerializer)
            11 -> {
                // The observer is started before it is returned, so callers get a running
                // observer.
                val observer = StateObserver(ActionRunner(22))
                observer.start()
                observer
            }
            12 -> Unit
            13 -> findPlugin<DeviceBootPlugin>().service()
            14 -> findPlugin<DeviceBootPlugin>().service()
            15 -> TransferFile.createSerializer()
            16 -> IntEnumSerializer(TransferStatus.entries, TransferStatus.UNKNOWN)
            17 -> {
                AppContext.get().put(AnalyticsParam.data_analysis_version, 1)
                Unit
            }
            18 -> Unit
            19 -> PelraRixTabOfficialFragment()
            20 -> PelraRixTabMyFragment()
            21 -> Unit
            22 -> 2
            23 -> DefaultIndication
            24 -> InteractionState()
            25 -> ScrollPosition(0)
            26 -> findPlugin<DeviceBootPlugin>().service()
            // This throws ClassCastException if the registered ObnoDexPlugin is not a
            // ObnoDexPluginImpl.
            27 -> (findPlugin<ObnoDexPlugin>() as ObnoDexPluginImpl).service()
            28 -> findPlugin<TransferPlugin>().transferNotifyService
            else -> findPlugin<RoomServicePlugin>().service()
        }
    }
}

/** Returns the first registered plugin of type [T] after initialising it; fails if none is registered. */
private inline fun <reified T : IPlugin> findPlugin(): T {
    // Only the first match is used. initPlugin runs on every lookup, not just the first.
    val plugin = PluginManager.registeredPlugins.firstOrNull { it is T }
        ?: throw IllegalStateException("No IPlugin of ${T::class} was found! Has you register it?")
    PluginManager.installPlugin(plugin)
    return plugin as T
}
