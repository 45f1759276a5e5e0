package flow

import kotlinx.coroutines.flow.MutableStateFlow
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import worker.AnalyticsKey
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import com.ixsavo.app.ui.fragment.screen.ScreenShortcutFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.device.ui.fragment.DeviceEditNameFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.widget.dialog.AnimationDialog
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import community.CommunityLink
import detail.DeviceRemovedAction
import detail.RoomClosedListener
import devicename.DeviceNameViewModel
import devicename.RenameDeviceBlock
import devices.DeviceListFragment
import devices.OpenDeviceBlock
import devices.RefreshCallback
import app.dialog.DialogUtils
import entry.EntryType
import event.PopupEvent
import explorer.RefreshFilesBlock
import guide.GuideHelper
import input.TextInputHandler
import input.WatchTextBlock
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import keys.ShortcutKey
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import link.LinkOpener
import model.DeviceInfo
import model.DeviceMenuAction
import model.DeviceMenuItem
import nav.NavBackCallback
import params.ParamsFactory
import plugin.PluginManager as PluginRegistry
import popup.PopupSource
import popup.PopupTracker
import app.prefs.AppPreferences
import rating.RequestReviewBlock
import review.ReviewHelper
import roomimpl.RoomServiceImpl
import app.sync.RoomServicePlugin
import screen.RemoveShortcutBlock
import app.toast.showAppToast
import app.toast.showFragmentPopupRes
import app.toast.showFragmentPopup
import toolbar.SettingOption
import toolbar.ShortcutGroup
import toolbar.ShortcutTabState
import app.pelrarix.model.ConfigVKInfo
import vkconfig.ControlLayout
import vkedit.LayoutEditDelegate
import vkedit.SaveLayoutBlock
import app.controls.ExpandableKeyView
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely
import app.util2.resString

/**
 * One no-argument action whose behaviour is chosen by caseId; target, receiver and payload are
 * cast differently in each case, so the arguments must match the types that case expects or invoke
 * fails with a ClassCastException. Any caseId outside 0 to 28 runs the last branch.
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

            3 -> {
                val activity = target as ScreenActivity

                val screenViewModel = activity.screenViewModel()
                val tabState = ShortcutTabState()

                val group = receiver as ShortcutGroup
                // The tab state is set up with the group id before the group is stored and
                // selected, and the dialog is dismissed last.
                tabState.groupId = group.id

                screenViewModel.setTabState(tabState)

                activity.selectedGroup = group

                activity.screenViewModel().setSelectedGroup(group)

                val messageDialog = payload as MessageDialog

                messageDialog.dismiss()

                return Unit
            }

            4 -> {
                val link = target as CommunityLink
                val streamingDialog = receiver as MsgBtnDivideDialog

                val context = streamingDialog.requireContext()

                val mode = link.mode

                val bannerType = link.bannerType

                LinkOpener.open(link.banner, mode, bannerType, context)

                streamingDialog.dismiss()

                PopupTracker.record("joined_media")

                val source = payload as PopupSource
                // Only the first two PopupSource ordinals have a feature name; any other ordinal
                // throws NoWhenBranchMatchedException after the link is opened and the dialog
                // dismissed.
                val feature = when (source.ordinal) {
                    0 -> "remote_connect"
                    1 -> "file_transfer"
                    else -> throw NoWhenBranchMatchedException()
                }

                val preference = PopupTracker.preferences() as AppPreferences

                PopupEvent("community_popup", feature, "community", preference.popupShownCount).report()
                return Unit
            }

            5 -> {
                val helper = target as ReviewHelper?

                if (helper != null) {
                    val scope = (helper.activity as androidx.fragment.app.FragmentActivity).lifecycleScope

                    scope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, RequestReviewBlock(helper, null))
                }

                val streamingDialog = receiver as MsgBtnDivideDialog

                streamingDialog.dismiss()

                PopupTracker.record("like")

                val eventType = payload as PopupSource

                val feature = when (eventType.ordinal) {
                    0 -> "remote_connect"
                    1 -> "file_transfer"
                    else -> throw NoWhenBranchMatchedException()
                }

                val preference = PopupTracker.preferences() as AppPreferences

                PopupEvent("rate_popup", feature, "rate", preference.popupShownCount).report()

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

            7 -> {
                val editNameFragment = target as DeviceEditNameFragment

                val viewModel = editNameFragment.viewModelLazy.value as DeviceNameViewModel

                val newAlias = (receiver as androidx.compose.runtime.MutableState<Any?>).value as String

                // NavBackCallback is passed as the success callback, so the screen navigates back
                // only after the rename block calls it.
                val navController = payload as j3.z
                val onSuccess = NavBackCallback(navController, 0)

                viewModel.viewModelScope.launch(block = RenameDeviceBlock(viewModel, newAlias, onSuccess, null))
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

            9 -> {
                val dialog: AnimationDialog = target as MessageDialog

                dialog.dismiss()

                val obnoDexDeviceDetailFragment = receiver as ObnoDexDeviceDetailFragment

                val deviceInfo = obnoDexDeviceDetailFragment.detailViewModel().deviceInfo.d() as DeviceInfo?

                if (deviceInfo != null && deviceInfo.isActive()) {
                    // Throws IllegalStateException when no RoomServicePlugin is registered, so
                    // this needs plugin registration to have run first.
                    val loadDeviceLambda = PluginRegistry.plugins.firstOrNull { it is RoomServicePlugin }
                        ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
                    PluginRegistry.prepare(loadDeviceLambda)

                    val roomService = (loadDeviceLambda as RoomServicePlugin).roomService()
                    val stringExtra = obnoDexDeviceDetailFragment.detailViewModel().deviceId

                    val room = (roomService as RoomServiceImpl).findRoom(stringExtra)

                    if (room != null) {
                        // The room is marked as closing before the listener is added, and the
                        // callback runs from that listener instead of running now.
                        room.markClosing(true)

                        @Suppress("UNCHECKED_CAST")
                        val function = payload as () -> Unit

                        room.addListener(RoomClosedListener(function, room, 0))
                    }

                    // The toast is shown for an active device whether or not a room was found.
                    dialog.showFragmentPopupRes(2131951943)
                }
                return Unit
            }

            10 -> {
                val obnoDexDeviceDetailFragment = target as ObnoDexDeviceDetailFragment

                obnoDexDeviceDetailFragment.onMenuAction(receiver as DeviceMenuItem, payload as DeviceMenuAction)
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

            12 -> {
                val dialog: AnimationDialog = target as MessageDialog
                dialog.dismiss()

                val loadDeviceLambda = PluginRegistry.plugins.firstOrNull { it is RoomServicePlugin }
                    ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
                PluginRegistry.prepare(loadDeviceLambda)

                val roomService = (loadDeviceLambda as RoomServicePlugin).roomService()

                val orEmpty = (receiver as MyDeviceDetailFragment).detailViewModel().deviceId

                val room = (roomService as RoomServiceImpl).findRoom(orEmpty)

                if (room != null) {
                    room.markClosing(true)

                    val function = payload as C0.u0_2
                    room.addListener(RoomClosedListener(function, room, 1))
                }

                // There is no active-device check here, so the toast is shown even when no room
                // matches the id.
                dialog.showFragmentPopupRes(2131951943)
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

            15 -> {
                val dialog = target as MsgBtnDivideDialog

                dialog.dismiss()

                val shortcutViewModel = (receiver as ScreenShortcutFragment).shortcutViewModel()
                val key = payload as ShortcutKey

                // Main.immediate runs the removal right away when already on the main thread
                // instead of posting it.
                shortcutViewModel.viewModelScope.launch(
                    Dispatchers.Main.immediate,
                    block = RemoveShortcutBlock(shortcutViewModel, key, null)
                )
                return Unit
            }

            16 -> {
                val settingsDialog = target as MessageDialog
                // The dialog is dismissed before the setting is applied, and navigation happens
                // only after the confirmation toast.
                settingsDialog.dismiss()

                ParamsFactory.create().put(AnalyticsKey.data_analysis_version, 1)

                (receiver as MuMuSettingsFragment).applySetting(payload as SettingOption)

                val title = settingsDialog.getString(2131951989)
                settingsDialog.showFragmentPopup(title)

                NavHostFragment.findNavController(settingsDialog).popBackStack()

                return Unit
            }

            17 -> {
                val messageDialog: AnimationDialog = target as MessageDialog
                messageDialog.dismiss()

                val loadDeviceLambda = PluginRegistry.plugins.firstOrNull { it is RoomServicePlugin }
                    ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
                PluginRegistry.prepare(loadDeviceLambda)

                val roomService = (loadDeviceLambda as RoomServicePlugin).roomService()

                val stringExtra = (receiver as DeviceInfo).id

                val room = (roomService as RoomServiceImpl).findRoom(stringExtra)

                if (room != null) {
                    room.markClosing(true)

                    val refreshCallback = payload as RefreshCallback
                    room.addListener(RoomClosedListener(refreshCallback, room, 2))
                }

                messageDialog.showFragmentPopupRes(2131951943)
                return Unit
            }

            18 -> {
                val dialog = target as MessageDialog
                dialog.dismiss()

                val loadDeviceLambda = PluginRegistry.plugins.firstOrNull { it is RoomServicePlugin }
                    ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
                PluginRegistry.prepare(loadDeviceLambda)

                val roomService = (loadDeviceLambda as RoomServicePlugin).roomService()

                val stringExtra = (receiver as DeviceInfo).id

                (roomService as RoomServiceImpl).closeRoom(stringExtra)

                val refreshCallback = payload as RefreshCallback
                refreshCallback.invoke()
                return Unit
            }

            19 -> {
                val deviceInfo = target as DeviceInfo
                if (!deviceInfo.isActive()) {
                    showAppToast(resString(2131951946))
                } else {
                    val deviceListFragment = receiver as DeviceListFragment

                    deviceListFragment.lifecycleScope.launch(block = OpenDeviceBlock(deviceListFragment, deviceInfo, null) as suspend CoroutineScope.() -> Unit)
                }

                (payload as MessageDialog).dismiss()

                return Unit
            }

            21 -> {
                (target as ExpandableKeyView).setExpand(false)

                val vKControlFragment = receiver as VKControlFragment
                val info = payload as ConfigVKInfo

                vKControlFragment.controlViewModel().layoutLoader.load(info.key)

                return Unit
            }

            22 -> {
                val rotation = (target as View).display.rotation

                val density = receiver as O1.c_2

                val insetsHolder = payload as i0.a_2

                val margin = 10f
                // Rotations 1 and 3 are 90 and 270 degrees
                return if (rotation != 1) {
                    if (rotation != 3) {
                        Pair(O1.f_2(margin), O1.f_2(margin))
                    } else {
                        val x = density.s0(insetsHolder.e().c) + margin
                        val y = density.s0(insetsHolder.e().c) + margin
                        Pair(O1.f_2(x), O1.f_2(y))
                    }
                } else {
                    val x = density.s0(insetsHolder.e().a) + margin
                    val y = density.s0(insetsHolder.e().a) + margin
                    Pair(O1.f_2(x), O1.f_2(y))
                }
            }

            24 -> {
                val delegate = target as LayoutEditDelegate

                // The save is tied to the fragment's view lifecycle, so it is cancelled if the
                // view is destroyed before it finishes.
                val scope = delegate.fragment.viewLifecycleOwner.lifecycleScope

                scope.launch(block = SaveLayoutBlock(receiver as MessageDialog, delegate, payload as ControlLayout, null) as suspend CoroutineScope.() -> Unit)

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
            else -> throw IllegalArgumentException("Unknown case: " + caseId)
        }
    }
}
