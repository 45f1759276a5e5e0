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
 * Library-internal cases of [ProviderFactory], moved here unchanged out of its `when`: the default
 * indication, interaction state and scroll position of Compose foundation, which the served library
 * creates itself; no app code constructs these kinds. Kept out of the build (a `keep:` line in
 * out-of-build.txt).
 */
internal class ProviderFactoryLibraryCases(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            23 -> DefaultIndication
            24 -> InteractionState()
            25 -> ScrollPosition(0)
        }
    }
}
