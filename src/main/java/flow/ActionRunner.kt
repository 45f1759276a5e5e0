package flow

import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import worker.AnalyticsKey
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import detail.DeviceRemovedAction
import app.dialog.DialogUtils
import entry.EntryType
import event.PopupEvent
import explorer.RefreshFilesBlock
import guide.GuideHelper
import input.TextInputHandler
import input.WatchTextBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import params.ParamsFactory
import plugin.PluginManager as PluginRegistry
import popup.PopupSource
import popup.PopupTracker
import app.prefs.AppPreferences
import roomimpl.RoomServiceImpl
import app.sync.RoomServicePlugin
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely

/**
 * One no-argument action whose behaviour is chosen by caseId; target, receiver and payload are
 * cast differently in each case, so the arguments must match the types that case expects or invoke
 * fails with a ClassCastException. A caseId with no branch here throws (see ActionRunnerUnbuiltCases).
 */
class ActionRunner(
    @JvmField val target: Any?,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?,
    @JvmField val caseId: Int
) : () -> Any? {

    /**
     * The fourth argument is ignored.
     */
    constructor(target: Any?, receiver: Any?, payload: Any?, unused: Any?, caseId: Int) :
        this(target, receiver, payload, caseId)

    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                val currentTime = System.currentTimeMillis()
                val lastClick = receiver as androidx.compose.runtime.MutableLongState

                // Ignore clicks that follow the previous one within 500 ms
                if (currentTime - lastClick.longValue < 500L) return Unit

                // The time is stored only for accepted clicks, so the window counts from the last
                // click that ran. With clicks at 0, 400 and 600 ms, the 400 ms click is dropped
                // and the 600 ms click runs, because 600 - 0 is at least 500.
                lastClick.longValue = currentTime
                @Suppress("UNCHECKED_CAST")
                val action = payload as () -> Unit

                (target as CoroutineScope).launch { action() }
                return Unit
            }

            6 -> {
                val streamingDialog = target as MsgBtnDivideDialog
                streamingDialog.dismiss()

                val type = payload as PopupSource

                val fragmentManager = receiver as androidx.fragment.app.FragmentManager
                val configure = A0.u_2(18, fragmentManager, type)

                val dialog = MsgBtnDivideDialog()

                // The new dialog is configured before it is shown, so its content is in place when
                // the fragment manager adds it.
                configure.invoke(dialog)

                DialogUtils.show(dialog, fragmentManager, "MsgBtnDivideDialog")

                val popupFeature = when (type.ordinal) {
                    0 -> "remote_connect"
                    1 -> "file_transfer"
                    else -> throw NoWhenBranchMatchedException()
                }

                val preference = PopupTracker.preferences() as AppPreferences

                // The count goes up before the event is built, so this report carries the new
                // count. Cases 4 and 5 report the count without changing it.
                preference.popupShownCount = preference.popupShownCount + 1

                PopupEvent("rate_popup", popupFeature, preference.popupShownCount).report()

                val feature = when (type.ordinal) {
                    0 -> "remote_connect"
                    1 -> "file_transfer"
                    else -> throw NoWhenBranchMatchedException()
                }

                PopupEvent(18, feature, "positive").report()

                return Unit
            }

            8 -> {
                val helper = target as GuideHelper

                GuideHelper.prepare()

                val activity: b.k_2 = receiver as androidx.fragment.app.FragmentActivity

                val callback = A0.x_2(helper, activity)

                h7.b_2.t(activity.d, callback)

                val ordinal = (payload as EntryType).ordinal

                val params = ParamsFactory.create()

                params.put(AnalyticsKey.data_analysis_version, 1)

                params.put(AnalyticsKey.content_string, ordinal.toString())
                return Unit
            }

            11 -> {
                val dialog = target as MessageDialog
                dialog.dismiss()

                val loadDeviceLambda = PluginRegistry.plugins.firstOrNull { it is RoomServicePlugin }
                    ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
                PluginRegistry.prepare(loadDeviceLambda)

                val roomService = (loadDeviceLambda as RoomServicePlugin).roomService()

                val stringExtra = (receiver as ObnoDexDeviceDetailFragment).detailViewModel().deviceId

                (roomService as RoomServiceImpl).closeRoom(stringExtra)

                // The room is closed before the action runs, so the action sees the room as
                // already closed.
                val dismiss = payload as DeviceRemovedAction

                dismiss.invoke()

                return Unit
            }

            13 -> {
                val dialog = target as MessageDialog
                dialog.dismiss()

                val loadDeviceLambda = PluginRegistry.plugins.firstOrNull { it is RoomServicePlugin }
                    ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
                PluginRegistry.prepare(loadDeviceLambda)

                val roomService = (loadDeviceLambda as RoomServicePlugin).roomService()

                val stringExtra = (receiver as MyDeviceDetailFragment).detailViewModel().deviceId

                (roomService as RoomServiceImpl).closeRoom(stringExtra)
                (payload as Function0<*>).invoke()

                return Unit
            }

            14 -> {
                val remoteExplorerFragment = target as RemoteExplorerFragment

                val navController = NavHostFragment.findNavController(remoteExplorerFragment)

                val path = receiver as String

                val name = payload as String
                // The device id may be null; Bundle.putString stores the null as it is.
                val deviceId = remoteExplorerFragment.explorerViewModel().deviceId.value as String?

                val bundle = Bundle()

                bundle.putString("device_id", deviceId)
                bundle.putString("path", path)
                bundle.putString("name", name)
                bundle.putBoolean("show_close_button", true)

                navController.navigateSafely(2131361857, bundle)

                val remoteExplorerViewModel = remoteExplorerFragment.explorerViewModel()

                // The file list is refreshed after navigating, with false passed to the refresh
                // block.
                remoteExplorerViewModel.viewModelScope.launch(block = RefreshFilesBlock(remoteExplorerViewModel, false, null) as suspend CoroutineScope.() -> Unit)
                return Unit
            }

            26 -> {
                // The Main dispatcher is combined with e, so the text watcher runs on the main
                // thread in that context.
                val context = Dispatchers.Main + zd.x0_2.e

                val handler = payload as TextInputHandler

                val block = WatchTextBlock(receiver as EditText, handler, null)

                (target as Bd.w_2).launch(context, block = block)

                return Unit
            }
            else -> throw IllegalArgumentException("Unknown kind: " + caseId)
        }
    }
}
