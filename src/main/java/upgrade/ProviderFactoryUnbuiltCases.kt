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

/**
 * Cases of [ProviderFactory] that no code constructs, moved here unchanged out of its `when` (the
 * app builds 0, 7, 10, 13, 14, 17, 26, 27, 28 and 29). Kept out of the build (a `keep:` line in
 * out-of-build.txt).
 */
internal class ProviderFactoryUnbuiltCases(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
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
            5 -> findPlugin<DeviceBootPlugin>().deviceBootService
            6 -> findPlugin<HomePlugin>().service()
            // The keys are 30, 60, 90 and 144. Each is paired with resource 2131952095 and the
            // same number.
            9 -> ListSerializer(FullKeyboardRowSerializer)
            11 -> {
                // The observer is started before it is returned, so callers get a running
                // observer.
                val observer = StateObserver(ActionRunner(22))
                observer.start()
                observer
            }
            15 -> TransferFile.createSerializer()
            16 -> IntEnumSerializer(TransferStatus.entries, TransferStatus.UNKNOWN)
            19 -> PelraRixTabOfficialFragment()
            20 -> PelraRixTabMyFragment()
        }
    }
}
