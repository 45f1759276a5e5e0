/*
 * Runs one of several UI actions, chosen by caseId, on the three objects stored at construction.
 * invoke casts target, receiver and payload to the types its branch needs, then dismisses dialogs,
 * closes remote rooms, launches coroutine blocks or computes an offset pair. The room branches
 * share one sequence: find the RoomServicePlugin among the registered plugins, prepare it, get its
 * room service and look up the room by device id. Coroutine work is handed to block objects
 * launched in a view model, fragment, view-lifecycle or supplied scope, so the branch returns
 * before that work finishes.
 */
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
 * Cases of [ActionRunner] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 3, 4, 5, 7, 9, 10, 12, 15, 16, 17, 18, 19, 21, 22, 24, the default (else) branch.
 */
internal class ActionRunnerUnbuiltCases(
    @JvmField val target: Any?,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?,
    @JvmField val caseId: Int
) {
    /**
     * The caseId fixed at construction picks the branch. A target, receiver or payload of the
     * wrong type fails with ClassCastException at that branch's first cast. Every branch but 22
     * returns Unit, and 22 returns a Pair. A caseId with no branch throws IllegalArgumentException
     * naming it.
     */
    fun invoke(vararg args: Any?): Any? {
        when (this.caseId) {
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
            7 -> {
                val editNameFragment = target as DeviceEditNameFragment

                val viewModel = editNameFragment.viewModelLazy.value as DeviceNameViewModel

                // The field's current text is read once, at click time, so edits made after this
                // point do not change the alias being saved.
                val newAlias = (receiver as androidx.compose.runtime.MutableState<Any?>).value as String

                // NavBackCallback is passed as the success callback, so the screen navigates back
                // only after the rename block calls it.
                val navController = payload as j3.z
                val onSuccess = NavBackCallback(navController, 0)

                // The rename runs in viewModelScope, so it is not tied to the fragment's view and
                // is cancelled only when the view model is cleared.
                viewModel.viewModelScope.launch(block = RenameDeviceBlock(viewModel, newAlias, onSuccess, null))
                return Unit
            }
            9 -> {
                val dialog: AnimationDialog = target as MessageDialog

                dialog.dismiss()

                val obnoDexDeviceDetailFragment = receiver as ObnoDexDeviceDetailFragment

                // The device info may be null before it has loaded. A null or inactive device
                // skips both the room lookup and the toast, leaving only the dismissal.
                val deviceInfo = obnoDexDeviceDetailFragment.detailViewModel().deviceInfo.d() as DeviceInfo?

                if (deviceInfo != null && deviceInfo.isActive()) {
                    // Throws IllegalStateException when no RoomServicePlugin is registered, so
                    // this needs plugin registration to have run first.
                    val loadDeviceLambda = PluginRegistry.plugins.firstOrNull { it is RoomServicePlugin }
                        ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
                    // prepare is called on the plugin before roomService() is read from it. Cases
                    // 12, 17 and 18 repeat the same lookup, prepare and read sequence.
                    PluginRegistry.prepare(loadDeviceLambda)

                    val roomService = (loadDeviceLambda as RoomServicePlugin).roomService()
                    val stringExtra = obnoDexDeviceDetailFragment.detailViewModel().deviceId

                    // findRoom gives null when no room matches the detail screen's device id. Then
                    // no listener is added, and the payload callback is not run by this branch.
                    val room = (roomService as RoomServiceImpl).findRoom(stringExtra)

                    if (room != null) {
                        // The room is marked as closing before the listener is added, and the
                        // callback runs from that listener instead of running now.
                        room.markClosing(true)

                        // At runtime the cast checks only that payload is a no-argument function.
                        // Its return type is not checked.
                        @Suppress("UNCHECKED_CAST")
                        val function = payload as () -> Unit

                        // The listener gets 0 as its last argument here, 1 in case 12 and 2 in
                        // case 17, each paired with a different callback type.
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
            12 -> {
                val dialog: AnimationDialog = target as MessageDialog
                dialog.dismiss()

                val loadDeviceLambda = PluginRegistry.plugins.firstOrNull { it is RoomServicePlugin }
                    ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
                PluginRegistry.prepare(loadDeviceLambda)

                val roomService = (loadDeviceLambda as RoomServicePlugin).roomService()

                // The id comes from the fragment's detail view model, whereas cases 17 and 18 take
                // it from a DeviceInfo passed as receiver.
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
            15 -> {
                val dialog = target as MsgBtnDivideDialog

                dialog.dismiss()

                // The removal is launched in the shortcut fragment's view model scope, not in the
                // dialog's, so it continues after the dialog has been dismissed.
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

                // A fresh params object from ParamsFactory gets data_analysis_version set to 1
                // before the chosen option is applied to the settings fragment.
                ParamsFactory.create().put(AnalyticsKey.data_analysis_version, 1)

                (receiver as MuMuSettingsFragment).applySetting(payload as SettingOption)

                val title = settingsDialog.getString(2131951989)
                settingsDialog.showFragmentPopup(title)

                // findNavController walks up from the dialog fragment to its nav host, so the pop
                // acts on the graph that contains the dialog.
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

                // In this case the device id is read from the DeviceInfo in receiver, and the
                // refresh callback is run only by the room-closed listener.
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
                // Unlike cases 9, 12 and 17, this branch closes the room directly by id and does
                // not wait on a listener. It shows no toast.
                val dialog = target as MessageDialog
                dialog.dismiss()

                val loadDeviceLambda = PluginRegistry.plugins.firstOrNull { it is RoomServicePlugin }
                    ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
                PluginRegistry.prepare(loadDeviceLambda)

                val roomService = (loadDeviceLambda as RoomServicePlugin).roomService()

                val stringExtra = (receiver as DeviceInfo).id

                (roomService as RoomServiceImpl).closeRoom(stringExtra)

                val refreshCallback = payload as RefreshCallback
                // The refresh runs synchronously on the calling thread, right after closeRoom
                // returns.
                refreshCallback.invoke()
                return Unit
            }
            19 -> {
                val deviceInfo = target as DeviceInfo
                // An inactive device only gets a toast. An active one is opened in the list
                // fragment's lifecycleScope. Both paths end by dismissing the payload dialog.
                if (!deviceInfo.isActive()) {
                    showAppToast(resString(2131951946))
                } else {
                    val deviceListFragment = receiver as DeviceListFragment

                    // lifecycleScope here belongs to the fragment rather than its view, so
                    // destroying the view alone does not cancel the opening.
                    deviceListFragment.lifecycleScope.launch(block = OpenDeviceBlock(deviceListFragment, deviceInfo, null) as suspend CoroutineScope.() -> Unit)
                }

                (payload as MessageDialog).dismiss()

                return Unit
            }
            21 -> {
                (target as ExpandableKeyView).setExpand(false)

                val vKControlFragment = receiver as VKControlFragment
                val info = payload as ConfigVKInfo

                // Only the config's key goes to the loader. The expandable key view has already
                // been collapsed by this point.
                vKControlFragment.controlViewModel().layoutLoader.load(info.key)

                return Unit
            }
            22 -> {
                // Reading display needs the view to be attached, because a detached view has no
                // display.
                val rotation = (target as View).display.rotation

                val density = receiver as O1.c_2

                val insetsHolder = payload as i0.a_2

                // For rotations other than 1 and 3, both coordinates are built from the margin
                // alone. For example, rotation 0 gives O1.f_2(10f) twice.
                val margin = 10f
                // Rotations 1 and 3 are 90 and 270 degrees
                return if (rotation != 1) {
                    if (rotation != 3) {
                        Pair(O1.f_2(margin), O1.f_2(margin))
                    } else {
                        // At rotation 3, field c takes the place of a. Both coordinates again get
                        // the same value, so each branch returns a pair with equal parts.
                        val x = density.s0(insetsHolder.e().c) + margin
                        val y = density.s0(insetsHolder.e().c) + margin
                        Pair(O1.f_2(x), O1.f_2(y))
                    }
                } else {
                    // At rotation 1 the value density.s0 gives for field a is used. If it gives
                    // 24f, then 24 + 10 = 34 is used for both x and y.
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

                // Unlike the other dialog cases, this branch does not dismiss the dialog. It hands
                // the dialog to the save block together with the delegate and the layout.
                scope.launch(block = SaveLayoutBlock(receiver as MessageDialog, delegate, payload as ControlLayout, null) as suspend CoroutineScope.() -> Unit)

                return Unit
            }
            26 -> {
                // The Main dispatcher is combined with e, so the text watcher runs on the main
                // thread in that context.
                val context = Dispatchers.Main + zd.x0_2.e

                val handler = payload as TextInputHandler

                // The watcher gets the EditText from receiver and the handler from payload. target
                // supplies the scope it is launched in.
                val block = WatchTextBlock(receiver as EditText, handler, null)

                (target as Bd.w_2).launch(context, block = block)

                return Unit
            }
            else -> throw IllegalArgumentException("Unknown case: " + caseId)
        }
    }
}
