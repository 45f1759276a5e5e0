/*
 * Runs one of several UI callbacks chosen by an integer case: a click handler that drops repeat
 * clicks, community and rating popup buttons that report events, a notification-settings opener,
 * device disconnect confirmations, and navigation out of a remote file explorer. Each branch reads
 * its inputs from target, receiver and payload through unchecked casts and returns Unit. The popup
 * branches turn the PopupSource ordinal into a feature name and read the invite popup show count
 * from PopupTracker's settings; branch 6 increments that count, while 4 and 5 only read it. The
 * device branches find the RoomServicePlugin in PluginRegistry before disconnecting.
 */
package flow

import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import worker.AnalyticsKey
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import app.dialog.DialogUtils
import app.device.ObnoDexStatus as EntryType
import app.events2.FileTransferEvent as PopupEvent
import app.notification2.NotificationPermissionManager as GuideHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.Analytics as ParamsFactory
import plugin.PluginManager as PluginRegistry
import app.notification2.SettingsReturnObserver
import app.dialog.UpgradeTarget as PopupSource
import app.dialog.InviteScoreHelper as PopupTracker
import account.api.SettingsStore as AppPreferences
import app.roomservice.RoomServiceManager as RoomServiceImpl
import app.sync.RoomServicePlugin
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely
import androidx.lifecycle.lifecycleScope
import app.connection.state.InviteReviewButtonConfig as CommunityLink
import kotlinx.coroutines.CoroutineStart
import link.LinkOpener
import app.remote2.InAppReviewHolder as ReviewHelper
import kotlinx.coroutines.tasks.await
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import app.device.detail.PendingDeviceAction as DeviceRemovedAction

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
     * Secondary constructor that ignores its fourth argument and passes the fifth on as caseId.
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

                // The timestamp changes only on accepted clicks, so the window counts from the
                // last click that ran. Example: previous 1000, clicks at 1400 and 1600 give gaps
                // of 400 (dropped) and 600 (runs, stored as 1600).
                lastClick.longValue = currentTime
                @Suppress("UNCHECKED_CAST")
                val action = payload as () -> Unit

                (target as CoroutineScope).launch { action() }
                return Unit
            }

            4 -> {
                // packageName and weblink are passed as the second and third arguments of
                // LinkOpener.open, in that order.
                val link = target as CommunityLink
                val streamingDialog = receiver as MsgBtnDivideDialog

                val context = streamingDialog.requireContext()

                val mode = link.packageName

                val bannerType = link.weblink

                LinkOpener.open(link.appLink, mode, bannerType, context)

                streamingDialog.dismiss()

                PopupTracker.showMessage("joined_media")

                val source = payload as PopupSource
                // Only ordinals 0 and 1 have names; any other source throws here, after the link
                // was opened and the dialog dismissed, so no event is sent.
                val feature = when (source.ordinal) {
                    0 -> "remote_connect"
                    1 -> "file_transfer"
                    else -> throw NoWhenBranchMatchedException()
                }

                val preference = PopupTracker.getSettings() as AppPreferences

                // Sends the current show count, which this branch reads but does not change.
                PopupEvent("community_popup", feature, "community", preference.invitePopupShowCount).send()
                return Unit
            }
            5 -> {
                // A null helper only skips the review flow; the dialog is still dismissed and the
                // event still sent.
                val helper = target as ReviewHelper?

                if (helper != null) {
                    // Assumes helper.info is a FragmentActivity; the coroutine is bound to that
                    // activity's lifecycle.
                    val scope = (helper.info as androidx.fragment.app.FragmentActivity).lifecycleScope

                    // runCatching swallows any failure of the review request or flow, and a null
                    // deferred skips the flow entirely.
                    scope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) { runCatching { helper.deferred?.let { helper.manager.launchReviewFlow(helper.info, it.await()).await() } } }
                }

                val streamingDialog = receiver as MsgBtnDivideDialog

                streamingDialog.dismiss()

                PopupTracker.showMessage("like")

                val eventType = payload as PopupSource

                // Same ordinal mapping as branch 4; other ordinals throw after the dialog is
                // dismissed.
                val feature = when (eventType.ordinal) {
                    0 -> "remote_connect"
                    1 -> "file_transfer"
                    else -> throw NoWhenBranchMatchedException()
                }

                val preference = PopupTracker.getSettings() as AppPreferences

                PopupEvent("rate_popup", feature, "rate", preference.invitePopupShowCount).send()

                return Unit
            }

            6 -> {
                // Dismisses the current dialog before a new MsgBtnDivideDialog is configured and
                // shown with the same fragment manager.
                val streamingDialog = target as MsgBtnDivideDialog
                streamingDialog.dismiss()

                val type = payload as PopupSource

                val fragmentManager = receiver as androidx.fragment.app.FragmentManager
                val configure = app.dispatch2.DispatchFunction1(18, fragmentManager, type)

                val dialog = MsgBtnDivideDialog()

                // The new dialog is configured before it is shown.
                configure.invoke(dialog)

                DialogUtils.show(dialog, fragmentManager, "MsgBtnDivideDialog")

                val popupFeature = when (type.ordinal) {
                    0 -> "remote_connect"
                    1 -> "file_transfer"
                    else -> throw NoWhenBranchMatchedException()
                }

                val preference = PopupTracker.getSettings() as AppPreferences

                // The count is raised before the event is built, so the event carries the new
                // value. Example: 2 is stored and sent as 3.
                preference.invitePopupShowCount = preference.invitePopupShowCount + 1

                PopupEvent("rate_popup", popupFeature, preference.invitePopupShowCount).send()

                // Same mapping computed again for the second event.
                val feature = when (type.ordinal) {
                    0 -> "remote_connect"
                    1 -> "file_transfer"
                    else -> throw NoWhenBranchMatchedException()
                }

                PopupEvent(18, feature, "positive").send()

                return Unit
            }

            8 -> {
                val helper = target as GuideHelper

                // Opens the settings first, then registers the observer on the activity so it can
                // react when the user returns.
                GuideHelper.openNotificationSettings()

                val activity = receiver as androidx.fragment.app.FragmentActivity

                val callback = SettingsReturnObserver(helper, activity)

                activity.lifecycle.addObserver(callback)

                // The ordinal is stored as a string in the params.
                val ordinal = (payload as EntryType).ordinal

                val params = ParamsFactory.newParams()

                params.put(AnalyticsKey.data_analysis_version, 1)

                params.put(AnalyticsKey.content_string, ordinal.toString())
                return Unit
            }

            11 -> {
                val dialog = target as MessageDialog
                dialog.dismiss()

                // Throws IllegalStateException if no RoomServicePlugin is registered; the dialog
                // has already been dismissed by then.
                val loadDeviceLambda = PluginRegistry.registeredPlugins.firstOrNull { it is RoomServicePlugin }
                    ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
                // installPlugin is called on every run with the plugin found above.
                PluginRegistry.installPlugin(loadDeviceLambda)

                val roomService = (loadDeviceLambda as RoomServicePlugin).roomService

                // Here the device id comes from a method call on the view model; branch 13 reads a
                // property of MyDeviceDetailFragment's view model instead.
                val stringExtra = (receiver as ObnoDexDeviceDetailFragment).deviceViewModel().deviceId()

                (roomService as RoomServiceImpl).disconnectDevice(stringExtra)

                val dismiss = payload as DeviceRemovedAction

                // Runs the follow-up action only after the disconnect request returns; an
                // exception from disconnectDevice skips it.
                dismiss.invoke()

                return Unit
            }
            13 -> {
                val dialog = target as MessageDialog
                dialog.dismiss()

                // Same plugin lookup and install as branch 11.
                val loadDeviceLambda = PluginRegistry.registeredPlugins.firstOrNull { it is RoomServicePlugin }
                    ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
                PluginRegistry.installPlugin(loadDeviceLambda)

                val roomService = (loadDeviceLambda as RoomServicePlugin).roomService

                // Branch 11 differs only in the fragment type it casts to and in how it reads the
                // device id.
                val stringExtra = (receiver as MyDeviceDetailFragment).deviceViewModel.deviceId

                (roomService as RoomServiceImpl).disconnectDevice(stringExtra)
                (payload as Function0<*>).invoke()

                return Unit
            }

            14 -> {
                val remoteExplorerFragment = target as RemoteExplorerFragment

                val navController = NavHostFragment.findNavController(remoteExplorerFragment)

                val path = receiver as String

                val name = payload as String
                // The device id may be null; Bundle.putString stores a null value without failing.
                val deviceId = remoteExplorerFragment.viewModel.deviceIdState.value as String?

                val bundle = Bundle()

                bundle.putString("device_id", deviceId)
                bundle.putString("path", path)
                bundle.putString("name", name)
                // The destination receives device id, path, name and a close button flag.
                bundle.putBoolean("show_close_button", true)

                navController.navigateSafely(2131361857, bundle)

                val remoteExplorerViewModel = remoteExplorerFragment.viewModel

                // Selection is cleared after navigation, in the view model's scope, so it can
                // finish after this fragment leaves the screen.
                remoteExplorerViewModel.viewModelScope.launch { remoteExplorerViewModel.toggleAllSelection(false) }
                return Unit
            }

            else -> throw IllegalArgumentException("Unknown kind: " + caseId)
        }
    }
}
