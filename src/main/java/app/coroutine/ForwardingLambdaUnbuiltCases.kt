package app.coroutine

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import androidx.lifecycle.viewModelScope
import account.ui.RealNameStatus
import app.allavio.ObnoDexBootPage
import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.IObnoDexPlugin
import app.device.ObnoDexStatus
import app.device.actions.AppToggleAction
import app.device.detail.MyDevicePluginCheckCoroutine
import app.device.DeleteCloudDevice
import app.device.model.AppItem
import app.device.model.ObnoDexDetail
import app.device.model.ConnectOptions
import app.device2.QuitSuperScreenCoroutine
import app.device2.ResetPagesCoroutine
import app.dialogs.DialogCallback
import app.emulator.EmulatorCommand
import app.home.callbacks.DispatchCallback
import app.keycode.KeyCode
import inputs.KeyUtils
import app.lifecycleutil.LifecycleHelpers
import app.model.LoadKey
import app.model2.BarVisibilityEvent
import app.model2.SuperScreenQuitEvent
import app.navigation.PageNavigator
import app.notification2.NotificationPermissionManager
import app.pipeline.MeasuredList
import app.playback.menu.SettingsFormatter
import plugin.Plugin
import plugin.PluginManager
import app.prefs.AppPreferences as AppPrefs
import app.protocol.ScreenType
import app.recycler.ui.SharedHelpers
import app.recycler.ui.TouchInterceptLayout
import app.remote.entity.CustomShortcutKey
import app.router.EventBus
import app.screen.keyboard.KeyPagerData
import app.serialization.Userinfo
import app.stacktrace.Logger2
import app.state.ObservedState
import app.state.AnyState as StateValue
import app.support.AppUtils
import app.ui.binding3.CardListBinding
import app.ui.lambda.DeviceDetailActions
import app.ui.material.SimpleItem
import analytics.Analytics
import app.ui5.HookedContext
import worker.AnalyticsKey
import com.google.android.material.tabs.TabLayout
import com.ixsavo.account.ui.dialog.RealNameDialog
import com.ixsavo.app.ui.activity.FileTransferActivity
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.ixsavo.device.ui.activity.DeviceAppManageActivity
import com.ixsavo.device.ui.activity.DeviceAppPickerActivity
import com.ixsavo.device.ui.fragment.DeviceManageDetailFragment
import com.ixsavo.streamer.StatsInfo
import com.ixsavo.widget.dialog.AnimationDialog
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import com.ixsavo.widget.view.GVSwitch
import com.ixsavo.widget.view.TextTabLayout
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.NavHostFragment

/**
 * Cases of [ForwardingLambda] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 2, 6, 8, 9, 10, 11, 13, 15, 19, 20, 21, 23, 24, 28, the default (else) branch.
 */
internal class ForwardingLambdaUnbuiltCases(val kind: Int, val first: Any?, val second: Any?) {
    fun invoke(vararg args: Any?): Any? {
        when (this.kind) {
            2 -> {
                val appUtils = first as AppUtils
                if (appUtils.value == null) {
                    // Loads only once a value is absent. A load that yields null is retried on the
                    // next call.
                    appUtils.value = appUtils.load(second as LoadKey)
                }
            }
            6 -> {
                (first as DeviceAppManageActivity).onConfirmed()
                (second as MessageDialog).dismiss()
            }
            8 -> {
                val onGestureListener = (second as TouchInterceptLayout).gestureListener
                val context = first as HookedContext
                return GestureDetector(context, onGestureListener)
            }
            9 -> {
                val inflate = LayoutInflater.from(first as Context)
                val layout = second as TextTabLayout? ?: throw NullPointerException("parent")
                // Inflates with the tab layout as parent, so the inflated views are attached to
                // it.
                inflate.inflate(2131558710, layout)
                val tabLayout = ViewBindings.findChildViewById<View>(layout, 2131363069) as TabLayout?
                if (tabLayout == null) {
                    throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(2131363069))
                } else {
                    return CardListBinding(layout, tabLayout)
                }
            }
            10 -> {
                val messageDialog = first as MessageDialog
                val navigator = second as PageNavigator
                messageDialog.dismiss()
                navigator.navigateBack()
            }
            11 -> {
                val messageDialog = first as MessageDialog
                val deviceManageDetailFragment = second as DeviceManageDetailFragment
                messageDialog.dismiss()
                val mViewModel = deviceManageDetailFragment.getUiState()
                val deviceDetailActions = DeviceDetailActions(deviceManageDetailFragment, 3)
                // The pending device is set before launching, so the delete coroutine sees the
                // current selection.
                mViewModel.pendingDevice = mViewModel.selectedDevice()
                mViewModel.viewModelScope.launch(block = DeleteCloudDevice(mViewModel, deviceDetailActions, null))
            }
            15 -> {
                val deviceDetailFragment = first as MyDeviceDetailFragment
                if (deviceDetailFragment.canManageApps()) {
                    val listViewModel = deviceDetailFragment.appListViewModel()
                    val appItem: AppItem = second as AppItem
                    val appId: String? = appItem.appId
                    // A null app id is looked up as the empty string.
                    val added = listViewModel.hasApp(appId ?: "")
                    val action = AppToggleAction(deviceDetailFragment, added, appItem)
                    LifecycleHelpers.launchWith(
                        deviceDetailFragment.lifecycle,
                        MyDevicePluginCheckCoroutine(deviceDetailFragment, action, null)
                    )
                }
            }
            19 -> {
                val booleanValue = (second as ObservedState).value as Boolean
                val rows = buildList {
                    val list = if (booleanValue) {
                        KeyUtils.fromLabels(
                            listOf(
                                "1", "2", "3", "4", "5", "6", "7", "8",
                                "9", "0", "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G",
                                "H", "J", "K", "L", "Back", "Z", "X", "C", "V", "B", "N", "M", "Space", "Enter"
                            )
                        )
                    } else {
                        KeyUtils.fromLabels(
                            listOf(
                                "- _", "= +", "{ [", "} ]", "| \\", ": ;",
                                "\u201c '", "< ,", "> .", "? /", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "Q",
                                "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J", "K",
                                "L", "Back", "Z", "X", "C", "V", "B", "N", "M", "Space", "Enter"
                            )
                        )
                    }
                    // Main keys come in rows of 10. The true layout's 39 keys give rows of 10, 10,
                    // 10 and 9; the other layout's 49 give four rows of 10 and one of 9.
                    add(SharedHelpers.toImmutable(list.chunked(10, DispatchCallback(3))))
                    // A null entry marks the gap before the named key
                    val functionKeys = if (booleanValue) {
                        buildList<KeyCode?> {
                            addAll(
                                KeyUtils.fromLabels(
                                    listOf(
                                        "- _", "= +", "{ [", "} ]", "| \\",
                                        ": ;", "\u201c '", "< ,", "> .", "? /", "F1", "F2", "F3", "F4", "PrtScr", "ScrLK",
                                        "Pause", "Esc", "Tab", "~  `", "F5", "F6", "F7", "F8", "Ins", "Home", "PgUp",
                                        "Caps Lock", "Up", "F9", "F10", "F11", "F12", "Del", "End", "PgDn", "Left", "Down",
                                        "Right"
                                    )
                                )
                            )
                            // The null pads the third row to 10 so F9 starts the fourth. The 39
                            // labels plus the null give 4 rows of 10. The label must exist:
                            // indexOfFirst gives -1 otherwise, and add at -1 throws.
                            add(indexOfFirst { it?.label == "F9" }, null)
                        }
                    } else {
                        buildList<KeyCode?> {
                            addAll(
                                KeyUtils.fromLabels(
                                    listOf(
                                        "Esc", "Tab", "~  `", "PrtScr",
                                        "ScrLK", "Pause", "F1", "F2", "F3", "Ins", "Home", "PgUp", "F4", "F5", "F6", "Del",
                                        "End", "PgDn", "F7", "F8", "F9", "Caps Lock", "Up", "F10", "F11", "F12", "Left", "Down",
                                        "Right"
                                    )
                                )
                            )
                            // F10 sits at index 23, so the null ends the fourth row of 6 and F10
                            // opens the fifth. The 29 labels plus the null give 5 rows of 6.
                            add(indexOfFirst { it?.label == "F10" }, null)
                        }
                    }
                    // Row width follows the layout: 10 when the flag is true, 6 otherwise. The
                    // null gaps above are placed for these widths.
                    add(SharedHelpers.toImmutable(functionKeys.chunked(if (!booleanValue) 6 else 10, DispatchCallback(4))))
                }
                return KeyPagerData(SharedHelpers.toImmutable(rows))
            }
            20 -> {
                val findKey = (first as MeasuredList).contains(second as KeyCode)
                return findKey
            }
            21 -> {
                val screenKeyboardFragment = second as ScreenKeyboardFragment
                val msgBtnDivideDialog = first as MsgBtnDivideDialog
                msgBtnDivideDialog.dismiss()
                val bySlashes = screenKeyboardFragment.keyboardViewModel()
                bySlashes.viewModelScope.launch(Dispatchers.Main.immediate, block = ResetPagesCoroutine(bySlashes, null))
            }
            23 -> {
                val command = EmulatorCommand(2)
                (first as ScreenManageEmulatorFragment).sendCommand(command)
                val dialog: AnimationDialog = second as MessageDialog
                NavHostFragment.findNavController(dialog).navigateBack()
                dialog.dismiss()
            }
            24 -> {
                (first as (CustomShortcutKey) -> Any?).invoke(second as CustomShortcutKey)
            }
            28 -> {
                val dialog = first as MessageDialog
                dialog.dismiss()
                val screenViewModel = (second as RemoteDisplaySettingsFragment).screenViewModel()
                val handleResp = DialogCallback(dialog, 4)
                Log.i("[" + Logger2.tag + "][ScreenViewModel]", "quit super screen")
                val screen = screenViewModel.currentScreen()
                if (screen != null) {
                    // Only a super screen is quit. The events are posted right after launching the
                    // quit coroutine, without waiting for it.
                    if (screen.screenType == ScreenType.ScreenType_Super) {
                        screenViewModel.viewModelScope.launch(block = QuitSuperScreenCoroutine(screenViewModel, handleResp, null) as suspend CoroutineScope.() -> Unit)
                        val bus = EventBus.instance
                        bus.post(BarVisibilityEvent(true))
                        bus.post(SuperScreenQuitEvent())
                    }
                }
            }
            // Built only by app.device.ui.PickerCallback kind 0, which no code builds.
            7 -> {
                val activity = second as DeviceAppPickerActivity
                return DeviceAppPickerActivity.onDialogConfirmed(first as MessageDialog, activity)
            }
            else -> {
                (first as MessageDialog).dismiss()
                val iterator = PluginManager.registeredPlugins.iterator()
                var found: Plugin? = null
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // The first registered IObnoDexPlugin is used. With none, error throws an
                    // IllegalStateException.
                    if ((next as Plugin) is IObnoDexPlugin) {
                        found = next
                        break
                    }
                }
                val iPlugin = found
                    ?: error("No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?")
                // The plugin is activated before its boot manager starts.
                PluginManager.installPlugin(iPlugin)
                val obnoDexPlugin = (iPlugin as IObnoDexPlugin) as ObnoDexPlugin
                obnoDexPlugin.bootManager().start((second as ObnoDexBootPage).bootArgs.toRequest())
            }
        }
        return Unit
    }
}
