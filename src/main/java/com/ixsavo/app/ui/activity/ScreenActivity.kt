/*
 * Runs one remote-control streaming session for a device and connects the streamer, the view
 * model, the fragments and the input presenters. onCreate checks that the device exists and copies
 * its stored frame rate, bitrate, quality and display settings into the view model. It then builds
 * the analytics trackers, adds the tagged fragments, sets the navigation graph, starts the
 * presenters and registers itself as the controller's StreamerCallback. Control and text messages
 * from the streamer all pass through onReceiveMessage, which routes each message type into
 * view-model LiveData, flows or toasts. The first video frame in onFrameChange closes the start
 * and loading trackers and dismisses the loading screen. isStartupDone gates the cleanup in finish
 * and onDestroy, where the success, failure or end report, the presenter shutdown, the controller
 * release and the rating invitation happen.
 */
package com.ixsavo.app.ui.activity

import org.koin.androidx.viewmodel.ext.android.getViewModel
import worker.AnalyticsKey as EventKey
import analytics.TrackedProcess as EventTracker
import android.content.res.Configuration
import android.graphics.Matrix
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.util2.ContextUtil as AppContext
import app.device.DeviceInfo
import app.util2.HandlerUtil as MainThread
import com.appsflyer.AppsFlyerLib
import app.core.BaseActivity
import app.viewbinding.viewBinding
import limits.CloudPcLimits as CloudLimits
import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.obnoDexManager
import com.alibaba.android.arouter.facade.annotation.Route
import app.input3.InputDeviceKinds
import com.ixsavo.app.R
import app.quality.QualityItem as ScreenQuality
import com.ixsavo.app.databinding.ActivityScreenBinding
import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import com.ixsavo.app.ui.fragment.screen.ScreenGuideFragment
import com.ixsavo.app.ui.fragment.screen.ScreenHintFragment
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import com.ixsavo.app.ui.fragment.screen.ScreenSurfaceFragment
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.app.ui.fragment.screen.ScreenVirtualKeyFragment
import com.ixsavo.proto.ActiveWindowChange
import app.action.BaseAction as ControlCommand
import app.action.ScreenEventStatus as ControlErrorMessage
import app.action.BaseMessageHandler as ControlMessage
import app.action.CursorShape as CursorShapeNotify
import com.ixsavo.proto.EmulatorListMessage
import com.ixsavo.proto.EmulatorMessage
import com.ixsavo.proto.EmulatorNotifyMessage
import com.ixsavo.proto.EmulatorProgressMessage
import app.action.AbstractFileInfoHandler as ErrorMessage
import app.action.SystemStateNoOpHandler as OtherSystemChange
import com.ixsavo.proto.QuerySystemStateMessage
import app.action.FileDetailsHandler as ReportQosStatsNotify
import app.action.TaskListHandler as ScreenInfoMessage
import app.action.SystemStateHandler as SecureDesktopState
import app.action.AbstractSystemChangeHandler as SystemChange
import app.action.MessageFieldsHandler as SystemMetrics
import com.ixsavo.proto.VmLaunchedMessage
import com.ixsavo.proto.VmStatusMessage
import com.ixsavo.proto.WindowChangeMessage
import app.gamepad.CursorChange
import com.ixsavo.streamer.StatsInfo
import com.ixsavo.streamer.StreamerSurfaceView
import com.ixsavo.streamer.api.IPluginStreamer
import com.ixsavo.streamer.controller.ControllerRoomState
import com.ixsavo.streamer.controller.PeerConnectionState
import com.ixsavo.streamer.controller.VideoContent
import com.ixsavo.streamer.controller.VideoFrameType
import com.ixsavo.streamer.push.PushUtil
import com.ixsavo.streamer.push.StreamerProfilerEnd
import com.ixsavo.widget.dialog.MessageDialog
import com.tencent.mars.xlog.Log
import app.device3.DevicePlugin
import app.emulator.EmulatorInstance as EmulatorItem
import app.protocol.RunStatus
import app.emulator.EmulatorStatus
import event.CloudPcExitEvent
import app.dispatch2.ClearEvent as DismissLoadingEvent
import event.SecureDesktopClosedEvent
import event.ShowFileTransferEvent
import app.model2.TypeHolder as ShowInviteScoreEvent
import app.model2.StyledText as ShowLoadingEvent
import app.config.ConfigHolder
import analytics.Analytics.newEventParams
import ext.postSafely
import app.events.registerSafely
import session.PrepareFileTransferConnectEvent as PrepareFileTransferEvent
import format.DisplayFormats
import app.gesture.GestureHelper as GestureController
import app.keyboard.GamepadInputHandler as GamepadHandler
import app.keyboard.RemoteKeyHandler as KeyboardHandler
import app.keyboard.MouseInputHandler as MouseHandler
import inputmode.NoInputMode
import app.dialog.UpgradeTarget as InviteScene
import app.dialog.InviteScoreHelper as InviteScoreChecker
import app.controldata.DImageryEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import app.stacktrace.Logger2 as LogConfig
import navevent.ShowEmulatorManageEvent
import app.keepalive.NetworkHelper as NetworkMonitor
import org.greenrobot.eventbus.Subscribe
import orientation.OrientationHelper
import plugin.Plugin as IPlugin
import plugin.PluginManager
import app.connect.AccessibilityInputPresenter
import app.connect.ConnectLoadingPresenter
import app.connect.ConnectPresenter
import app.connect.InputDeviceConnectEvent
import app.connect.InputDevicePresenter
import app.connect.InputDeviceBinding
import presenter.LoadingType
import app.connect.VirtualGamepadHandler
import profiler.ProfilerUploader
import app.protocol.ClientTypeConstants as CaptureType
import app.protocol.MumuErrorCodeConstants as MumuErrorCode
import app.protocol.MumuNotifyType
import app.protocol.ScreenTypeConstants as ScreenType
import app.events.AnalyticsEvent as ReportEvent
import reporter.ConnectReport
import reporter.ConnectStartReport
import reporter.SnapshotReport
import app.screen.ScreenExitType as ExitReason
import account.api.SettingsStore as AppSettings
import app.connection.state.ConnectionSaveState
import app.connect2.StreamerCallback
import app.connect2.ConnectError as StreamerError
import app.connect2.ConnectErrorType
import app.connect2.ConnectState as StreamerState
import app.toast.ToastLocation
import app.toast.ToastSize
import app.toast.ToastType
import toast.showDebugToast
import app.toast.showToast
import app.gesture.GestureHelper as TouchGestureHelper
import app.core3.ReporterRegistry as TraceRegistry
import org.json.JSONObject
import app.transfer2.ObnoDexPlugin as TransferPlugin
import app.util2.ContextUtil.isTablet
import app.lifecycle.launchWhenResumed
import app.ui.InsetsControllerHolder
import app.ui3.gone as hide
import app.ui3.show
import app.device2.ScreenViewModel
import app.pelrarix.model.ControlLayoutHolder as VirtualKeyMenu
import app.core2.ScreenBridge
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import app.util2.resString
import app.util2.navigateSafely

/**
 * The activity can be opened through this router path. Its launch_source, remote_trigger and
 * connect_type intent extras are read lazily, and each becomes an empty string when it is missing.
 */
@Route(path = "/app/ScreenActivity")
class ScreenActivity : BaseActivity(), StreamerCallback {

    /** 完成启动流程 */
    var isStartupDone: Boolean = false

    /** 系统关闭自动旋转时读取的旋转设置 */
    var useSensorRotation: Boolean = false

    /**
     * Assigned in onCreate after the fragments and the navigation graph are set up. The
     * sliderState observer is registered after this assignment, so it never sees the property
     * uninitialised.
     */
    lateinit var gestureHelper: TouchGestureHelper

    /**
     * Built in onCreate with state 0. onFrameChange sets state to 1. onDestroy treats any state
     * other than 1 as a failed start and fills in the error type, the code and the duration.
     */
    lateinit var startRemoteProcess: EventTracker

    /**
     * Receives the session id, device id, source, start time and streamer version in onCreate.
     * onDestroy adds end_time and, when reportDeviceModel is set, the phone model.
     */
    lateinit var quitRemoteProcess: EventTracker

    /**
     * Gets its duration filled in and its finished flag set by the first call to onFrameChange.
     */
    lateinit var remoteSuccessLoading: EventTracker

    /**
     * Carries the session id, device id, source, streamer version and device type, all set in
     * onCreate.
     */
    lateinit var remoteSession: EventTracker

    /**
     * Prepared in onCreate but not sent there. onFrameChange sends it, guarded by its sent flag,
     * so it is sent at most once.
     */
    lateinit var clientConnectSuccess: ConnectReport

    /**
     * Each of these presenters stays null when onCreate exits early because the device is missing.
     * For that reason the lifecycle methods call them through ?. and the calls do nothing in that
     * case.
     */
    var inputDevicePresenter: InputDevicePresenter? = null

    var loadingPresenter: ConnectLoadingPresenter? = null

    var sessionController: ConnectPresenter? = null

    var overlayController: AccessibilityInputPresenter? = null

    var inputController: VirtualGamepadHandler? = null

    var hasPendingAction: Boolean = false

    /**
     * Elapsed-realtime stamp of the first video frame. It stays null when no frame arrived, which
     * makes onDestroy send the failure report instead of the end report and skip the rating check.
     */
    var firstFrameTime: Long? = null

    /**
     * Becomes true on the first SystemMetrics message. That first message alone triggers an extra
     * pointer-capture update.
     */
    var systemMetricsPosted: Boolean = false

    /**
     * Set once the display snapshot report has been sent. The report is sent only after the view
     * model has a display snapshot.
     */
    var connectDisplayReported: Boolean = false

    /**
     * Holds the first window-capture WindowChangeMessage seen. It is cleared when a capture of
     * another type arrives.
     */
    var activeWindowInfo: WindowChangeMessage? = null

    var messageDialog: MessageDialog? = null

    /**
     * Returned from getScreenName.
     */
    private val controlTag: String = "control"

    /**
     * onCreate compares this value with "mumu" to set isMumu, and the trackers report it as
     * source.
     */
    private val sourceDelegate = lazy { intent.getStringExtra("launch_source") ?: "" }

    private val remoteTriggerDelegate = lazy { intent.getStringExtra("remote_trigger") ?: "" }

    /**
     * The inflated root view becomes the content view in onCreate, but only after the device check
     * has passed.
     */
    private val bindingDelegate = viewBinding(this, ActivityScreenBinding::inflate)

    /**
     * Created on first access without synchronisation, through Koin's getViewModel.
     */
    private val viewModelDelegate = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ScreenViewModel>()
    }

    /**
     * Created with the activity as context on first use. The gesture helper copies its matrix in
     * onCreate.
     */
    private val surfaceViewDelegate = lazy { StreamerSurfaceView(this) }

    /**
     * Depends on connectType. onCreate sends it once.
     */
    private val connectStartReport = lazy { ConnectStartReport(connectType) }

    private val connectTypeDelegate = lazy { intent.getStringExtra("connect_type") ?: "" }

    /**
     * The three handlers are created lazily and shared between deviceInputView and the presenters.
     * onDestroy clears their pressed state.
     */
    private val gamepadHandlerDelegate = lazy { GamepadHandler(this) }

    private val keyboardHandlerDelegate = lazy { KeyboardHandler(this) }

    private val mouseHandlerDelegate = lazy { MouseHandler(this) }

    /**
     * Wall-clock time, reset in onCreate. It is the start_time of every tracker and the start of
     * the connect duration measured in the rating check.
     */
    var startTime: Long = System.currentTimeMillis()

    /**
     * Taken when the object is built. The rating check measures first-frame delay from it: an
     * activity built at 10,000 ms whose first frame arrives at 11,500 ms gives 1,500 ms, which is
     * within the 2,000 ms limit.
     */
    val createElapsedTime: Long = SystemClock.elapsedRealtime()

    /**
     * Passed to InputDevicePresenter in onCreate.
     */
    val debugMetaListener = InputDeviceBinding(this)

    /**
     * Passed to ConnectPresenter in onCreate.
     */
    val uiListener = ScreenBridge(this)

    private val settingsDelegate = lazy { viewModel.settings }

    /** 设备方向感应器 */
    val orientationHelper = OrientationHelper { requestedOrientation = it }

    /**
     * The confirm button of the exit dialog sets this to BACK. If it is still UNKNOWN when
     * onDestroy runs, the end report decides between unknown and network_error from the network
     * state.
     */
    var endReason: ExitReason = ExitReason.UNKNOWN

    /**
     * Parsed control messages take the same route as text messages and go to onReceiveMessage.
     */
    override fun onReceiveControlData(data: ControlMessage) {
        onReceiveMessage(data)
    }

    /**
     * Raw string data is parsed by DImageryEvent.controlVariety. Only a visible CursorChange is
     * posted. Null results, hidden cursors and other parsed types are dropped. postValue lets this
     * run off the main thread.
     */
    override fun onReceiveControlData(data: String) {
        val parsed = DImageryEvent.controlVariety(data)
        if (parsed != null && parsed is CursorChange) {
            if (!parsed.isHidden) {
                val cursorChange = viewModel.cursorChange as MutableLiveData<CursorChange>
                cursorChange.postValue(parsed)
            }
        }
    }

    /**
     * Chooses one of three toasts. A ControlErrorMessage with fileCount -4 shows a fixed string
     * resource. A non-empty fileId shows a large centred "code: id" toast, so fileCount 5 with
     * fileId "x" shows "5: x". Otherwise only a debug toast with the code appended is shown.
     */
    fun showRemoteError(error: ErrorMessage) {
        if (error is ControlErrorMessage && error.fileCount == -4) {
            val text = getString(2131952041)
            showToast(text)
            return
        }
        val message = error.fileId
        if (message != null && message.length != 0) {
            showToast("${error.fileCount}: ${error.fileId}", gravity = ToastLocation.CENTER, size = ToastSize.LARGE)
            return
        }
        showDebugToast(0, "\u88ab\u63a7\u7aef\u53d1\u751f\u9519\u8bef\uff1a" + error.fileCount)
    }

    /**
     * Does nothing while the nav controller has no current destination or is already on the
     * destination with the id checked here. vm_index goes into the arguments only when one is
     * given, and ShowEmulatorManageEvent is posted after the navigation.
     */
    fun openEmulatorManager(vmIndex: Int? = null, singleAutoLaunch: Boolean = false) {
        val navController = binding.navHost.getFragment<NavHostFragment>().navController
        val destination = navController.currentDestination
        if (destination != null && destination.id != 2131362598) {
            val bundle = Bundle()
            if (vmIndex != null) {
                bundle.putInt("vm_index", vmIndex)
            }
            bundle.putBoolean("single_auto_launch", singleAutoLaunch)
            navController.navigateSafely(2131361892, bundle)
            ConfigHolder.DEFAULT_CONFIG.post(ShowEmulatorManageEvent)
        }
    }

    /** The remote trigger the session was opened with, as the control centre's click reports send it. */
    val triggerBySettingPage: String
        get() = remoteTrigger

    /**
     * Returns the same value as remoteTrigger and triggerBySettingPage.
     */
    fun reportSource(): String = remoteTrigger

    /** Back to the emulator list (the emulator manager) after the shown emulator closed or failed. */
    fun navigateToEmulatorList() {
        openEmulatorManager()
    }

    /**
     * Swipe-back is turned off for this screen.
     */
    fun enableSwipeBack(): Boolean = false

    /**
     * Returns -1 as the status bar colour.
     */
    fun statusBarColor(): Int = -1

    override fun getScreenName(): String = controlTag

    /**
     * Pointer capture is held only while deviceInputView is visible. Impressive mode always
     * captures. Otherwise the cursor must be unset and either mouse capture is enabled or the
     * control mode is mode_vk. Every other case releases the capture. The cursor, impressive-mode
     * and mouse observers call this, as do a regained focus and the first system metrics.
     */
    fun updatePointerCapture() {
        val deviceInputView = binding.deviceInputView
        if (deviceInputView.visibility == View.VISIBLE) {
            if (viewModel.impressiveMode.value == true) {
                binding.deviceInputView.requestPointerCapture()
                Log.i("[" + LogConfig.tagPrefix + "][ScreenActivity]", "request impressive pointer capture")
                return
            }
            val cursorShape = viewModel.cursorShape.value
            if (cursorShape != null && cursorShape.isUnset() &&
                (viewModel.mouseCaptureEnabled.value || viewModel.controlMode.value == "mode_vk")
            ) {
                Log.i("[" + LogConfig.tagPrefix + "][ScreenActivity]", "request pointer capture")
                binding.deviceInputView.requestPointerCapture()
                return
            }
            binding.deviceInputView.releasePointerCapture()
            return
        }
        binding.deviceInputView.releasePointerCapture()
    }

    /**
     * The input view is shown only when four things hold: the current destination is the one id
     * checked, an input mode other than NoInputMode is set, the control mode is not mode_mumu, and
     * the previous destination is one of the two ids checked. A null previous id hides the view.
     * Ending with updatePointerCapture makes a hidden view give up capture.
     */
    fun updateDeviceInputVisibility() {
        val previousId = viewModel.previousDestinationId.value
        val currentId = viewModel.destinationId.value
        val inputMode = viewModel.inputMode.value
        if (currentId == null || currentId != 2131362311 || inputMode == NoInputMode ||
            viewModel.controlMode.value == "mode_mumu" ||
            (previousId == null || previousId != 2131363240) && (previousId == null || previousId != 2131362311)
        ) {
            Log.i("[" + LogConfig.tagPrefix + "][ScreenActivity]", "hide device input")
            binding.deviceInputView.hide()
        } else {
            Log.i("[" + LogConfig.tagPrefix + "][ScreenActivity]", "show device input")
            binding.deviceInputView.show()
            binding.deviceInputView.requestFocus()
        }
        updatePointerCapture()
    }

    fun observeEvents() {
        // launchWhenStarted waits until the activity is started. Each configuration change queues
        // one more such update.
        lifecycleScope.launchWhenStarted { updateDeviceInputVisibility() }
    }

    val binding: ActivityScreenBinding
        get() = bindingDelegate.value

    /**
     * The settings come lazily from the view model.
     */
    fun getSettings(): AppSettings = settingsDelegate.value

    /**
     * The same helper as gestureHelper, exposed under another type alias.
     */
    val gestureController: GestureController
        get() = gestureHelper

    /** The layout and zoom helper of the remote picture; the touch and mouse presenters use it. */
    fun getGestureHandler(): TouchGestureHelper = gestureHelper

    val source: String
        get() = sourceDelegate.value

    val remoteTrigger: String
        get() = remoteTriggerDelegate.value

    val surfaceView: StreamerSurfaceView
        get() = surfaceViewDelegate.value

    /** The view the remote video is rendered into (the same view as [surfaceView]). */
    fun renderView(): StreamerSurfaceView = surfaceView

    /**
     * Used by the connect start, success, failure and end reports.
     */
    private val connectType: String
        get() = connectTypeDelegate.value

    /** 虚拟按键菜单 */
    val virtualKeyFragmentMenu: VirtualKeyMenu?
        get() {
            // Returns null when the virtual-key fragment has not been added. Only showFragments
            // with isFold true adds it.
            val fragment = supportFragmentManager.findFragmentByTag("tag_virtual_key") as? ScreenVirtualKeyFragment
            if (fragment != null) {
                return fragment.getMenuViewModel().currentPlan.value
            }
            return null
        }

    /** 远程桌面和设备端 Surface */
    val surfaceFragment: ScreenSurfaceFragment?
        get() = supportFragmentManager.findFragmentByTag("tag_surface") as? ScreenSurfaceFragment

    val viewModel: ScreenViewModel
        get() = viewModelDelegate.value

    /** The session's view model, as the helpers that only hold this activity ask for it. */
    fun screenViewModel(): ScreenViewModel = viewModel

    /** 隐藏状态栏和导航栏 */
    fun resetInputState() {
        // BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE lets a swipe bring the bars back briefly. That is
        // why onCreate, configuration changes and a regained focus all call this again.
        val controller = (windowLazy.value as InsetsControllerHolder).controller
        controller.hide(WindowInsetsCompat.Type.navigationBars())
        controller.hide(WindowInsetsCompat.Type.statusBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * The when branches are tried in order, so a message that matches more than one type is
     * handled only by the first matching branch. Most branches return early. Branches that fall
     * through, such as a VmStatusMessage for another vm, simply end.
     */
    fun onReceiveMessage(msg: ControlMessage) {
        when (msg) {
            is ScreenInfoMessage -> {
                val vm = viewModel
                // The screen info update runs in the view-model scope. The system-state query is
                // sent right away and does not wait for that update.
                Log.i("[" + LogConfig.tagPrefix + "][ScreenViewModel]", "update screen info, currentScreenId: " + msg.taskStatus)
                vm.viewModelScope.launch { vm.updateScreenInfo(msg) }
                viewModel.sendMessage(QuerySystemStateMessage(0))
                // If displaySnapshot is still null, the snapshot report is tried again on the next
                // screen info message and is sent only once one exists.
                if (!connectDisplayReported) {
                    val display = viewModel.displaySnapshot()
                    if (display != null) {
                        val remoteTrigger = remoteTrigger
                        // 上报连接时的渲染选项
                        val strategy = if (display.screenType == ScreenType.ScreenType_Super) {
                            "universal_screen"
                        } else {
                            // The resolution type ordinal picks the strategy: 0 and 1 give an
                            // empty string, 2 gives follow_client, 3 gives follow_host and 4 gives
                            // custom. Any other ordinal throws NoWhenBranchMatchedException.
                            when (display.resolutionType.ordinal) {
                                0, 1 -> ""
                                2 -> "follow_client"
                                3 -> "follow_host"
                                4 -> "custom"
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        // A missing resolution or scale is reported as an empty string. The scale
                        // is sent as its percent value.
                        val resolution = display.resolution?.let { DisplayFormats.resolution(it) } ?: ""
                        val scale = display.scale?.percent?.toString() ?: ""
                        val report = SnapshotReport(ReportEvent.connect_display_snapshot)
                        val params = report.params
                        params.put("remote_trigger", remoteTrigger)
                        params.put("connect_display_strategy", strategy)
                        params.put("connect_resolution", resolution)
                        params.put("connect_scale", scale)
                        report.send()
                        connectDisplayReported = true
                        return
                    }
                }
            }
            is WindowChangeMessage -> {
                // For window captures, a second window with a different id produces a toast with
                // its title, or unknown_app when the title is blank, and is passed on to the view
                // model. activeWindowInfo keeps the first window in that case. The same id, or no
                // earlier window, stores the message.
                if (msg.captureType == CaptureType.CT_WINDOW) {
                    val current = activeWindowInfo
                    if (current != null && current.windowId != msg.windowId) {
                        var title = msg.title
                        if (title.isBlank()) {
                            title = getString(R.string.unknown_app)
                        }
                        val message = getString(R.string.other_window_opened, title)
                        // lifecycleScope runs on the main dispatcher, so the toast and the
                        // view-model call here run on the main thread.
                        lifecycleScope.launch {
                            showToast(message)
                            viewModel.onWindowChanged(msg)
                        }
                        return
                    }
                    activeWindowInfo = msg
                    viewModel.onWindowChanged(msg)
                    return
                }
                activeWindowInfo = null
                viewModel.onWindowChanged(msg)
                return
            }
            is EmulatorMessage -> {
                if (msg is EmulatorListMessage) {
                    // Any run status other than kMumuRunStatusNotRun counts as running. The last
                    // two fields start at 0.
                    val list = msg.emulators.map { EmulatorItem(it.name, it.vmIndex, if (it.runStatus == RunStatus.kMumuRunStatusNotRun) EmulatorStatus.STATUS_IDLE else EmulatorStatus.STATUS_RUNNING, 0, 0) }
                    Log.i("[" + LogConfig.tagPrefix + "][ScreenActivity]", "get emulator list, size " + list.size)
                    // Only a full list dismisses the loading screen. Incremental lists leave it as
                    // it is.
                    if (msg.isFull) {
                        lifecycleScope.launch { loadingPresenter?.dismiss() }
                    }
                }
                val vm = viewModel
                val emulatorList = vm.emulatorList
                if (msg is EmulatorListMessage) {
                    val list = msg.emulators.map { EmulatorItem(it.name, it.vmIndex, if (it.runStatus == RunStatus.kMumuRunStatusNotRun) EmulatorStatus.STATUS_IDLE else EmulatorStatus.STATUS_RUNNING, 0, 0) }
                    // Incremental merge keyed on vmIndex. Existing [1 RUNNING "a"] merged with [1
                    // IDLE "b", 2 RUNNING "c"] gives [1 IDLE "b", 2 RUNNING "c"]. copy keeps the
                    // matched entry's other fields, progress among them.
                    if (!msg.isFull) {
                        // 增量列表，合并到已有列表
                        val merged = ArrayList<EmulatorItem>()
                        merged.addAll(emulatorList.value ?: emptyList())
                        for (item in list) {
                            val existing = merged.firstOrNull { it.vmIndex == item.vmIndex }
                            if (existing != null) {
                                merged[merged.indexOf(existing)] = existing.copy(name = item.name, runStatus = item.runStatus)
                            } else {
                                merged.add(item)
                            }
                        }
                        emulatorList.postValue(merged)
                        // Only items in this increment are checked. The first one whose vmIndex
                        // matches the current vm becomes the selected emulator.
                        val selected = list.firstOrNull {
                            val index = vm.currentVmIndex()
                            index != null && it.vmIndex == index
                        }
                        if (selected != null) {
                            vm.selectedEmulator.postValue(selected)
                        }
                    } else {
                        // The receive time is stamped under the statistics object's lock, and then
                        // the trace logs it.
                        val trace = TraceRegistry.getReporter("MuMuList")
                        val block: (Any) -> Unit = { (it as JSONObject).put("list_received", SystemClock.elapsedRealtime()) }
                        synchronized(trace.getStatistics()) {
                            block(trace.getStatistics())
                        }
                        trace.logStatistics()
                        // A full list replaces the old one. The list carries no launch state:
                        // an item it shows idle whose previous entry (same vmIndex) is still
                        // launching keeps that status and its launchProgress, so progress does
                        // not restart at the default.
                        val previous: List<EmulatorItem> = emulatorList.value ?: emptyList()
                        // Example: the previous list has vm 2 LAUNCHING at progress 40 and the
                        // full list shows vm 2 idle. vm 2 is posted as LAUNCHING at 40. The items
                        // of the new list are changed in place before posting.
                        for (item in list) {
                            if (item.runStatus == EmulatorStatus.STATUS_IDLE) {
                                val old = previous.firstOrNull {
                                    it.vmIndex == item.vmIndex && it.runStatus == EmulatorStatus.STATUS_LAUNCHING
                                }
                                if (old != null) {
                                    item.runStatus = old.runStatus
                                    item.progress = old.progress
                                }
                            }
                        }
                        emulatorList.postValue(list)
                    }
                } else if (msg is EmulatorNotifyMessage) {
                    val vmIndex = msg.vmIndex
                    // The notify is handed to handleEmulatorNotify in its own coroutine, separate
                    // from the status update below.
                    vm.viewModelScope.launch { vm.handleEmulatorNotify(vmIndex, msg) }
                    // An unsuccessful LAUNCHED, CRASHED and LAUNCH_FAILED all map to
                    // STATUS_LAUNCH_ERROR. Notify types not listed leave the status as it is.
                    // (This callback runs off the main thread; the status LiveData are set on it.)
                    vm.viewModelScope.launch { when (msg.notifyType) {
                        MumuNotifyType.LAUNCHED -> {
                            if (msg.errorCode == MumuErrorCode.kMumuErrorCodeSuccess) {
                                vm.updateEmulatorStatus(vmIndex, EmulatorStatus.STATUS_RUNNING)
                            } else {
                                vm.updateEmulatorStatus(vmIndex, EmulatorStatus.STATUS_LAUNCH_ERROR)
                            }
                        }
                        MumuNotifyType.STOPPED -> vm.updateEmulatorStatus(vmIndex, EmulatorStatus.STATUS_IDLE)
                        MumuNotifyType.LAUNCHING -> vm.updateEmulatorStatus(vmIndex, EmulatorStatus.STATUS_LAUNCHING)
                        MumuNotifyType.REMOVED -> {
                            // A copy of the list without any entry with this vmIndex is posted.
                            // The selected emulator is not touched here.
                            val list = ArrayList<EmulatorItem>()
                            list.addAll(emulatorList.value ?: emptyList())
                            list.removeAll { it.vmIndex == vmIndex }
                            emulatorList.postValue(list)
                        }
                        MumuNotifyType.CRASHED, MumuNotifyType.LAUNCH_FAILED ->
                            vm.updateEmulatorStatus(vmIndex, EmulatorStatus.STATUS_LAUNCH_ERROR)
                        else -> {}
                    } }
                } else if (msg is EmulatorProgressMessage) {
                    // The progress is handed to the view model.
                    vm.viewModelScope.launch { vm.updateEmulatorProgress(msg.vmIndex, msg.progress) }
                }
                // Every emulator message also reaches onEmulatorMessage, whatever its subtype,
                // after the handling above.
                vm.viewModelScope.launch { vm.onEmulatorMessage(msg) }
                return
            }
            is VmStatusMessage -> {
                val vm = viewModel
                // The status update always runs. A launch of the vm currently in use also opens
                // the emulator manager with that index.
                vm.viewModelScope.launch { vm.updateVmStatus(msg) }
                if (msg is VmLaunchedMessage) {
                    val index = viewModel.currentVmIndex()
                    val vmIndex = msg.vmIndex
                    if (index != null && index == vmIndex) {
                        this.launch { openEmulatorManager(vmIndex) }
                        return
                    }
                }
            }
            is SystemChange -> {
                val vm = viewModel
                when (msg) {
                    is SecureDesktopState -> {
                        // The secure desktop state is always posted. When it is disabled,
                        // SecureDesktopClosedEvent is posted. When it is enabled during a window
                        // capture, ControlCommand(2) is sent. Otherwise nothing more happens.
                        val secureDesktopState = vm.secureDesktopState as MutableLiveData<SecureDesktopState>
                        secureDesktopState.postValue(msg)
                        if (!msg.systemEnabled) {
                            ConfigHolder.DEFAULT_CONFIG.postSafely(SecureDesktopClosedEvent(null))
                            return
                        }
                        val window = vm.activeWindow.value
                        if (window?.captureType == CaptureType.CT_WINDOW) {
                            vm.sendCommand(ControlCommand(2))
                            return
                        }
                    }
                    is CursorShapeNotify -> {
                        // Posting the cursor shape triggers the cursorShape observer from
                        // onCreate, which calls updatePointerCapture.
                        val cursorShape = vm.cursorShape as MutableLiveData<CursorShapeNotify>
                        cursorShape.postValue(msg)
                        return
                    }
                    is OtherSystemChange -> {
                    }
                }
            }
            is ErrorMessage -> {
                // The remote error's code picks the reaction (unlock hint, private screen tips, toasts).
                this.launch { app.screen.ScreenErrorHandler(msg, this@ScreenActivity)() }
                return
            }
            is ReportQosStatsNotify -> {
                // The latest QoS notice replaces the previous one in the view model.
                val qosStats = viewModel.qosStatsNotify as MutableLiveData<ReportQosStatsNotify?>
                qosStats.postValue(msg)
                return
            }
            is SystemMetrics -> {
                val vm = viewModel
                // The metrics are applied on the main handler. The flag is set before the extra
                // capture update is posted, so that update happens once per activity.
                MainThread.handler().post { vm.updateSystemMetrics(msg) }
                if (!systemMetricsPosted) {
                    systemMetricsPosted = true
                    MainThread.handler().post { updatePointerCapture() }
                    return
                }
            }
            is ActiveWindowChange -> {
                // The pending title is updated only when the reported info differs from the title
                // the tracker currently shows, so repeats of the same window are ignored.
                val tracker = viewModel.activeWindowTracker
                val current = tracker.currentTitle.flow.value
                if (current != msg.info) {
                    tracker.pendingTitle.update(msg.info)
                    Log.i("[" + LogConfig.tagPrefix + "][ScreenActivity]", "activeWindowChange info: " + msg.info)
                }
            }
            else -> {
                Log.i("[" + LogConfig.tagPrefix + "][ScreenActivity]", "unhandled msg, " + msg.text)
            }
        }
    }

    /**
     * Each tagged fragment is removed before a new one is added under the same tag, so repeated
     * calls keep one instance of each. With isFold true, the toolbar and guide are replaced in a
     * separate transaction committed first, and the virtual-key fragment is replaced too. With
     * isFold false, as used on configuration changes, only the gesture and keyboard fragments are
     * replaced.
     */
    fun showFragments(isFold: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        if (isFold) {
            val firstTransaction = supportFragmentManager.beginTransaction()
            val toolbar = supportFragmentManager.findFragmentByTag("ScreenToolbarFragment") as? ScreenToolbarFragment
            if (toolbar != null) {
                firstTransaction.remove(toolbar)
            }
            firstTransaction.add(2131363141, ScreenToolbarFragment(), "ScreenToolbarFragment")
            val guide = supportFragmentManager.findFragmentByTag("tag_guide") as? ScreenGuideFragment
            if (guide != null) {
                firstTransaction.remove(guide)
            }
            firstTransaction.add(2131362424, ScreenGuideFragment(), "tag_guide")
            firstTransaction.commit()
        }
        val gesture = supportFragmentManager.findFragmentByTag("tag_gesture") as? ScreenGestureFragment
        if (gesture != null) {
            transaction.remove(gesture)
        }
        transaction.add(2131362401, ScreenGestureFragment(), "tag_gesture")
        if (isFold) {
            val virtualKey = supportFragmentManager.findFragmentByTag("tag_virtual_key") as? ScreenVirtualKeyFragment
            if (virtualKey != null) {
                transaction.remove(virtualKey)
            }
            transaction.add(2131363231, ScreenVirtualKeyFragment(), "tag_virtual_key")
        }
        val keyboard = supportFragmentManager.findFragmentByTag("tag_keyboard") as? ScreenKeyboardFragment
        if (keyboard != null) {
            transaction.remove(keyboard)
        }
        transaction.add(2131362529, ScreenKeyboardFragment(), "tag_keyboard")
        transaction.commit()
    }

    /**
     * Exit confirmation. Confirming records BACK as the end reason before finish, and the negative
     * button only closes the dialog.
     */
    fun showMessageDialog() {
        val device = viewModel.device()
        if (device != null) {
            val cloudInfo = device.obnoDex
            if (cloudInfo != null) {
                val params = newEventParams()
                params.put(EventKey.data_analysis_version, 1)
                params.put(EventKey.cloud_device_type, cloudInfo.deviceType)
            }
        }
        MessageDialog.show(supportFragmentManager) { dialog ->
            dialog.setTitle(R.string.session_exit_title)
            dialog.setMessage(R.string.session_exit_message)
            MessageDialog.setDefaultNegativeButton(dialog) { }
            MessageDialog.setConfirmAction(dialog) {
                endReason = ExitReason.BACK
                finish()
            }
        }
    }

    override fun onConnected() {}

    override fun onDisconnected() {}

    /**
     * The exit animation depends on isTablet. ControlCommand(8) and the session controller's
     * detach run only after a completed startup, so an early finish from onCreate sends nothing.
     */
    override fun finish() {
        super.finish()
        if (isTablet(this)) {
            overridePendingTransition(R.anim.tablet_fade_in, R.anim.tablet_fade_out)
        } else {
            overridePendingTransition(R.anim.screen_close_enter, R.anim.screen_close_exit)
        }
        if (isStartupDone) {
            viewModel.sendMessage(ControlCommand(8))
            sessionController?.onDetach()
        }
    }

    override fun onPositionChanged(value: Long) {}

    override fun onStreamEnded() {}

    override fun onStatusChanged(error: StreamerError) {}

    override fun onErrorReceived(state: StreamerState) {}

    /**
     * Re-adds only the gesture and keyboard fragments, hides the system bars again and queues one
     * input-visibility refresh.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.i("[" + LogConfig.tagPrefix + "][ScreenActivity]", "onConfigurationChanged, " + newConfig.orientation)
        showFragments(isFold = false)
        resetInputState()
        observeEvents()
    }

    /**
     * Only a StreamerProfilerEnd push is handled. It uploads the profile for its collect id, user
     * device id and device id.
     */
    override fun onControllerPush(msg: String) {
        val push = PushUtil.covert(msg)
        if (push is StreamerProfilerEnd) {
            Log.i("[" + LogConfig.tagPrefix + "][ScreenActivity]", "streamer profiler end")
            ProfilerUploader.upload(push.data.collectId, push.data.userDeviceId, push.data.deviceId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A registered DevicePlugin is required; without one this throws IllegalStateException. It
        // is installed before its repository is used.
        val devicePlugin: IPlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: throw IllegalStateException("No IPlugin of " + DevicePlugin::class + " was found! Has you register it?")
        PluginManager.installPlugin(devicePlugin)
        val deviceRepository = (devicePlugin as DevicePlugin).deviceRepository()
        // When the device is missing, finish runs before setContentView and the trackers are never
        // assigned. isStartupDone stays false, so finish and onDestroy skip their cleanup and
        // never touch the uninitialised lateinit fields.
        if (deviceRepository.findDevice(viewModel.deviceId) == null) {
            // 设备不存在，直接退出
            isStartupDone = false
            finish()
            return
        }
        isStartupDone = true
        setContentView(binding.root)
        startTime = System.currentTimeMillis()
        resetInputState()
        // Registers this activity's @Subscribe methods on the event bus. onDestroy unregisters
        // them.
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)

        // 初始化设备参数
        val vm = viewModel
        // Only a stored config for this device changes the defaults. Each of its fields is copied
        // only when present.
        val config = vm.deviceConfigs().get(vm.deviceId)
        if (config != null) {
            val fps = config.fps
            if (fps != null) {
                val fpsValue = fps
                Log.i("[" + LogConfig.tagPrefix + "][ScreenViewModel]", "init device, fps = $fpsValue")
                val fpsData = vm.fps as MutableLiveData<Int>
                // For an ObnoDex device with a cloud config, the stored frame rate is passed
                // through CloudLimits.limitFps. Otherwise it is used unchanged.
                val value: Int = if (vm.isObnoDex()) {
                    val cloudConfig = vm.cloudConfig()
                    if (cloudConfig != null) CloudLimits.limitFps(cloudConfig, fpsValue) else fpsValue
                } else {
                    fpsValue
                }
                fpsData.value = value
            }
            val bitrate = config.bitrate
            val bitrateData = vm.bitrate
            if (bitrate != null) {
                (bitrateData as MutableLiveData<Int>).value = bitrate
            }
            val qualityValue = config.quality
            if (qualityValue != null) {
                // The stored quality is an index into ScreenQuality.entries, and an out-of-range
                // index is ignored. For an ObnoDex device, the ordinal is limited by CloudLimits
                // and mapped back by index. Elsewhere, TOP_SPEED becomes CUSTOM with the bitrate
                // set to 1,000,000, overwriting any stored bitrate.
                var quality = ScreenQuality.entries.getOrNull(qualityValue)
                if (quality != null) {
                    Log.i("[" + LogConfig.tagPrefix + "][ScreenViewModel]", "init device, screen quality = $quality")
                    val qualityData = vm.screenQuality as MutableLiveData<ScreenQuality>
                    if (vm.isObnoDex()) {
                        val level = quality.ordinal
                        val cloudConfig = vm.cloudConfig()
                        quality = ScreenQuality.entries[if (cloudConfig != null) CloudLimits.limitQuality(cloudConfig, level) else level]
                    } else if (quality == ScreenQuality.TOP_SPEED) {
                        (bitrateData as MutableLiveData<Int>).value = 1000000
                        quality = ScreenQuality.CUSTOM
                    }
                    qualityData.value = quality
                }
            }
            (vm.audioEnabled as MutableStateFlow<Boolean>).value = config.audioEnabled
            vm.clipboardSync.value = config.clipboardSync
            (vm.vibrateEnabled as MutableLiveData<Boolean>).value = config.vibrate
            // For an ObnoDex device, a display setting with mode 3 is dropped and becomes null.
            // Every other case keeps the stored display setting.
            vm.displaySetting = if (vm.isObnoDex()) {
                val display = config.display
                if (display != null) {
                    if (display.mode == 3) null else config.display
                } else {
                    config.display
                }
            } else {
                config.display
            }
        }
        vm.viewModelScope.launch { vm.loadDeviceInfo() }
        // The controller's current room and peer states are copied into the view model. The room
        // state is copied only when the roomState LiveData already holds a value.
        val roomState = vm.controller().roomState.get() as ControllerRoomState
        val roomData = vm.roomState
        val roomInfo = roomData.value
        if (roomInfo != null) {
            roomInfo.state = roomState
            roomData.postValue(roomInfo)
        }
        vm.updatePeerConnectionState(vm.controller().peerState.get() as PeerConnectionState)
        viewModel.isMumu = source == "mumu"

        var rotation: Int
        try {
            // accelerometer_rotation is 1 when auto-rotate is on. A missing setting counts as 0.
            // In any other case the app's own rotationSetting decides useSensorRotation.
            rotation = Settings.System.getInt(contentResolver, "accelerometer_rotation")
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            rotation = 0
        }
        if (rotation != 1) {
            useSensorRotation = getSettings().rotationSetting
        }
        // The stream events are collected in a coroutine started on this activity.
        this.launch { viewModel.collectStreamEvents() }

        // 埋点
        val sessionId = viewModel.sessionId
        val deviceId = viewModel.deviceId
        val platform = viewModel.device()?.platform ?: 0
        // State 0 marks a start that has not yet shown a frame. onFrameChange changes it to 1.
        val startTracker = EventTracker()
        val startParams = startTracker.params
        startParams.put(EventKey.content_string, sessionId)
        startParams.put(EventKey.device_id, deviceId)
        startParams.put(EventKey.source, source)
        startParams.put(EventKey.controlled_platform, platform)
        startParams.put(EventKey.start_time, startTime)
        startParams.put(EventKey.state, 0)
        // The streamer plugin is looked up and installed again for each tracker that needs its
        // version. It throws IllegalStateException when it is not registered.
        val streamerPlugin: IPlugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
            ?: throw IllegalStateException("No IPlugin of " + IPluginStreamer::class + " was found! Has you register it?")
        PluginManager.installPlugin(streamerPlugin)
        startParams.put(EventKey.state_string, (streamerPlugin as IPluginStreamer).streamerVersion)
        startParams.put(EventKey.content3_string, viewModel.deviceType)
        // With a custom bitrate, the reported bandwidth is the bitrate divided by a million and
        // truncated: 2,500,000 gives 2, and the 1,000,000 set for TOP_SPEED gives 1. Otherwise 0
        // is reported.
        val bandwidth = if (viewModel.hasCustomBitrate()) {
            ((viewModel.bitrate.value ?: 0) / 1000.0f / 1000.0f).toInt()
        } else {
            0
        }
        startParams.put(EventKey.content4_string, bandwidth.toString())
        startRemoteProcess = startTracker

        val quitSessionId = viewModel.sessionId
        val quitDeviceId = viewModel.deviceId
        val quitSource = source
        val quitTracker = EventTracker()
        val quitParams = quitTracker.params
        quitParams.put(EventKey.content_string, quitSessionId)
        quitParams.put(EventKey.device_id, quitDeviceId)
        quitParams.put(EventKey.source, quitSource)
        quitParams.put(EventKey.start_time, startTime)
        val quitStreamerPlugin: IPlugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
            ?: throw IllegalStateException("No IPlugin of " + IPluginStreamer::class + " was found! Has you register it?")
        PluginManager.installPlugin(quitStreamerPlugin)
        quitParams.put(EventKey.state_string, (quitStreamerPlugin as IPluginStreamer).streamerVersion)
        quitRemoteProcess = quitTracker

        val loadingDeviceId = viewModel.deviceId
        val loadingSource = source
        val loadingTracker = EventTracker()
        val loadingParams = loadingTracker.params
        loadingParams.put(EventKey.device_id, loadingDeviceId)
        loadingParams.put(EventKey.source, loadingSource)
        loadingParams.put(EventKey.start_time, startTime)
        remoteSuccessLoading = loadingTracker

        val sessionSessionId = viewModel.sessionId
        val sessionDeviceId = viewModel.deviceId
        val sessionSource = source
        val sessionTracker = EventTracker()
        val sessionParams = sessionTracker.params
        sessionParams.put(EventKey.content_string, sessionSessionId)
        sessionParams.put(EventKey.device_id, sessionDeviceId)
        sessionParams.put(EventKey.source, sessionSource)
        val sessionStreamerPlugin: IPlugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
            ?: throw IllegalStateException("No IPlugin of " + IPluginStreamer::class + " was found! Has you register it?")
        PluginManager.installPlugin(sessionStreamerPlugin)
        sessionParams.put(EventKey.state_string, (sessionStreamerPlugin as IPluginStreamer).streamerVersion)
        sessionParams.put(EventKey.content3_string, viewModel.deviceType)
        remoteSession = sessionTracker

        // Only the connect type is attached now. The report is sent on the first frame.
        val successReport = ConnectReport(ReportEvent.client_connect_success)
        successReport.params.put("connect_type", connectType)
        clientConnectSuccess = successReport
        connectStartReport.value.sendOnce()

        // connectionCount is written only in onDestroy after a session that showed a frame and had
        // stream stats. While it is null, this session is logged to AppsFlyer as the first
        // initiated control.
        if (getSettings().connectionCount == null) {
            val application = AppContext.getApplication()
            AppsFlyerLib.getInstance().logEvent(application, "remote_control_initiated", null)
        }

        // The surface and hint fragments are added in their own transaction. showFragments then
        // adds the rest with isFold true.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(2131363058, ScreenSurfaceFragment(), "tag_surface")
        transaction.add(2131362453, ScreenHintFragment(), "tag_hint")
        transaction.commit()
        showFragments(isFold = true)

        // The graph must be set before openEmulatorManager, which does nothing without a current
        // destination.
        val navController = binding.navHost.getFragment<NavHostFragment>().navController
        val graph = navController.navInflater.inflate(R.navigation.navigation_nav_screen)
        navController.setGraph(graph, null)
        // Back presses open the exit dialog instead of closing the activity directly.
        onBackPressedDispatcher.addCallback(this) { showMessageDialog() }
        if (viewModel.isMumu) {
            openEmulatorManager(singleAutoLaunch = true)
        }

        // 配置触摸屏
        val helper = TouchGestureHelper()
        helper.activity = this
        helper.matrix = Matrix(surfaceView.matrix)
        gestureHelper = helper

        // Most observers below either forward controller and view-model changes to view-model
        // handlers or re-run updateDeviceInputVisibility and updatePointerCapture when their
        // inputs change.
        lifecycleScope.launch { viewModel.collectControlState() }
        viewModel.roomState.observe(this) { state -> if (state != null) loadingPresenter?.updateRoomState(state.state) }
        viewModel.controller().connectionState.observe(this) { viewModel.onConnectionStateChanged(it) }
        viewModel.controller().networkQuality.observe(this) { viewModel.onNetworkQualityChanged(it) }
        viewModel.controller().latency.observe(this) { viewModel.onLatencyChanged(it) }
        viewModel.sliderState.observe(this) { gestureHelper.updateSlider(it) }
        viewModel.controlMode.observe(this) { updateDeviceInputVisibility() }
        viewModel.destinationId.observe(this) { updateDeviceInputVisibility() }
        viewModel.previousDestinationId.observe(this) { updateDeviceInputVisibility() }
        viewModel.virtualKeyEvent.observe(this) { viewModel.onVirtualKeyEvent(it) }
        viewModel.gameMenuState.observe(this) { viewModel.onGameMenuStateChanged(it) }
        viewModel.cursorShape.observe(this) { updatePointerCapture() }
        viewModel.impressiveMode.observe(this) { updatePointerCapture() }
        lifecycleScope.launch { viewModel.collectSystemState() }
        viewModel.controlPermission.observe(this) { viewModel.onControlPermissionChanged(it) }

        // The presenter is attached before it is stored. onDestroy reads its connectError, so it
        // must exist whenever isStartupDone is true.
        val connectPresenter = ConnectPresenter(this, viewModel.sessionId, uiListener, viewModel.deviceId)
        connectPresenter.onAttach()
        sessionController = connectPresenter

        // The loading screen uses the ManageEmulator type for a mumu source. Its timeout runs in
        // the presenter's own lifecycle scope. The first frame, a full emulator list or a
        // DismissLoadingEvent dismisses it.
        val loading = ConnectLoadingPresenter(binding.loadingLayout)
        loading.start()
        loading.show(
            resString(R.string.loading_vm),
            if (viewModel.isMumu) LoadingType.ManageEmulator else LoadingType.Normal
        )
        loading.lifecycle().coroutineScope.launch { loading.startTimeout(true) }
        loadingPresenter = loading

        // From here on the controller calls this activity's StreamerCallback methods. onDestroy
        // removes the callback before releasing the controller.
        viewModel.controller().addCallback(this)
        // Connected with a video track: the surface starts the video (and the audio, when on).
        viewModel.connectionSaveState.observe(this) { state ->
            if (state.peerState == PeerConnectionState.kPeerConnected) {
                surfaceFragment?.requestVideoUpdate()
                surfaceFragment?.updateAudioRender()
                // The capture settings (the device's kept frame rate and quality) go to the PC once connected.
                if (viewModel.needApplyCaptureConfig) viewModel.applyCaptureConfig()
            }
        }
        // Destination changes update the view model's destination ids. Their observers above then
        // recompute whether the device input view is shown.
        binding.navHost.getFragment<NavHostFragment>().navController
            .addOnDestinationChangedListener { _, destination, _ -> viewModel.onDestinationChanged(destination.id) }

        // The three handlers are the same instances the presenters below receive.
        binding.deviceInputView.setGamepadHandler(gamepadHandlerDelegate.value)
        binding.deviceInputView.setMouseHandler(mouseHandlerDelegate.value)
        binding.deviceInputView.setKeyboardHandler(keyboardHandlerDelegate.value)
        // Connecting or disconnecting a keyboard or gamepad re-runs the visibility check. A mouse
        // change only re-runs the pointer capture check.
        val devicePresenter = InputDevicePresenter(keyboardHandlerDelegate.value, mouseHandlerDelegate.value, debugMetaListener)
        devicePresenter.start()
        devicePresenter.keyboardConnected.observe(this) { updateDeviceInputVisibility() }
        devicePresenter.mouseConnected.observe(this) { updatePointerCapture() }
        devicePresenter.gamepadConnected.observe(this) { updateDeviceInputVisibility() }
        // The connected gamepads, mice and keyboards go to the view model (its device panels list them).
        devicePresenter.getExternalDevices().observe(this, app.screen.ScreenActivityHandler(this, 12)::invoke)
        devicePresenter.getMouseDevices().observe(this, app.screen.ScreenActivityHandler(this, 16)::invoke)
        devicePresenter.getKeyboardDevices().observe(this, app.screen.ScreenActivityHandler(this, 17)::invoke)
        inputDevicePresenter = devicePresenter

        // The virtual gamepad presenter is attached with this device's id and the shared gamepad
        // handler. onResume, onStop and onDestroy forward to it.
        val gamepadPresenter = VirtualGamepadHandler(viewModel.deviceId, gamepadHandlerDelegate.value)
        gamepadPresenter.onAttach()
        inputController = gamepadPresenter

        // Started here. onResume resumes it, onStop pauses it and onDestroy stops it.
        val accessibilityPresenter = AccessibilityInputPresenter(this)
        accessibilityPresenter.start()
        overlayController = accessibilityPresenter

        (windowLazy.value as InsetsControllerHolder).controller.isAppearanceLightStatusBars = false
        // The session is restored in a coroutine started on this activity. releaseSession in
        // onDestroy is the counterpart.
        val screenViewModel = viewModel
        this.launch { screenViewModel.restoreSession(this@ScreenActivity) }
        lifecycleScope.launch { viewModel.collectInputState() }
        // The window's fold becomes the fold state (the virtual-key pages and the gesture layer read it).
        lifecycleScope.launch { app.screen.FoldingFeatureCollector(this@ScreenActivity, viewModel)() }
        // The fold state sizes the surface and the toolbar area (the part above the fold, or the whole screen).
        lifecycleScope.launch { app.screen.FoldStateCollector(this@ScreenActivity).collect() }
        // The folding analytics logger runs for as long as the lifecycle scope lives.
        lifecycleScope.launch { app.screen.screenFoldingAnalyticsLogger(this@ScreenActivity) }

        // ObnoDex devices also collect the ObnoDex state while resumed and forward the plugin
        // manager's state LiveData to the view model. The ObnoDexPlugin must be registered, or
        // this throws IllegalStateException.
        if (viewModel.isObnoDex()) {
            onBackPressedDispatcher.addCallback(this) { showMessageDialog() }
            val device = viewModel.device()
            if (device != null) {
                val cloudInfo = device.obnoDex
                if (cloudInfo != null) {
                    val params = newEventParams()
                    params.put(EventKey.data_analysis_version, 1)
                    params.put(EventKey.cloud_device_type, cloudInfo.deviceType)
                }
            }
            launchWhenResumed(lifecycle) { viewModel.collectObnoDexState() }
            val obnoDexPlugin: IPlugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
                ?: throw IllegalStateException("No IPlugin of " + ObnoDexPlugin::class + " was found! Has you register it?")
            PluginManager.installPlugin(obnoDexPlugin)
            (obnoDexPlugin as ObnoDexPlugin).obnoDexManager().state.liveData
                .observe(this) { viewModel.onObnoDexStateChanged(it) }
        }
    }

    /**
     * Returns at once when startup was aborted, because the lateinit trackers and the presenters
     * were never set in that case.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isStartupDone) {
            return
        }
        val vm = viewModel
        // An ObnoDex exit that the view model has not already handled is announced with
        // CloudPcExitEvent.
        if (vm.isObnoDex() && !vm.exitHandled) {
            ConfigHolder.DEFAULT_CONFIG.post(CloudPcExitEvent())
        }
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
        // sessionController is assigned in onCreate on every path that sets isStartupDone.
        val presenter = sessionController!!
        val error = presenter.connectError
        // A state other than 1 means no frame ever arrived. A mumu session with no current vm and
        // an unknown error type is recorded as user_action with 1. Every other case records the
        // error type's name and its code.
        if (startRemoteProcess.params.data.get(EventKey.state) != 1) {
            if (viewModel.isMumu && viewModel.currentVmIndex() == null && error.getErrorType() == ConnectErrorType.unknown) {
                startRemoteProcess.params.put(EventKey.type_string, "user_action")
                startRemoteProcess.params.put(EventKey.type_num, 1)
            } else {
                startRemoteProcess.params.put(EventKey.type_string, error.getErrorType().name)
                startRemoteProcess.params.put(EventKey.type_num, error.code)
            }
            val typeString = startRemoteProcess.params.data.get(EventKey.type_string)
            val typeNum = startRemoteProcess.params.data.get(EventKey.type_num)
            Log.i("[" + LogConfig.tagPrefix + "][ScreenActivity]", "start control failed,$typeString,$typeNum")
            val startParams = startRemoteProcess.params
            // Example: start_time 1,000,000 and now 1,004,500 give a duration of 4.5 seconds.
            // compareAndSet finishes the tracker only if it is not finished already.
            val startAt = startParams.data.get(EventKey.start_time) as? Long
            if (startAt != null) {
                startParams.put(EventKey.duration, (System.currentTimeMillis() - startAt) / 1000.0)
            }
            (startRemoteProcess.finished as AtomicBoolean).compareAndSet(false, true)
            // A random collect id links the profile collection to its upload, which carries the
            // ObnoDex user device id. The collection runs in GlobalScope, so it is not cancelled
            // with the activity.
            val collectId = UUID.randomUUID().toString()
            GlobalScope.launch { ProfilerUploader.collect(collectId) }
            val obnoDexPlugin: IPlugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
                ?: throw IllegalStateException("No IPlugin of " + ObnoDexPlugin::class + " was found! Has you register it?")
            PluginManager.installPlugin(obnoDexPlugin)
            ProfilerUploader.upload(collectId, null, (obnoDexPlugin as ObnoDexPlugin).obnoDexManager().userDeviceId())
        }

        val quitParams = quitRemoteProcess.params
        quitParams.put(EventKey.end_time, System.currentTimeMillis())
        if (viewModel.reportDeviceModel) {
            // The model is written as "model(brand)".
            quitParams.put(EventKey.content2_string, DeviceInfo.model.value + "(" + DeviceInfo.brand.value + ")")
        }

        val sessionViewModel = viewModel
        val smoothMode: Boolean = sessionViewModel.smoothMode.value
        val reconnectCount = sessionViewModel.reconnectCount
        val interruptCount = sessionViewModel.interruptCount
        // Smooth mode, reconnect count and interrupt count are read from the view model into fresh
        // event params.
        val sessionParams = newEventParams()
        sessionParams.put(EventKey.data_analysis_version, 1)
        sessionParams.put(EventKey.state_bool, smoothMode)
        sessionParams.put(EventKey.count_num, reconnectCount)
        sessionParams.put(EventKey.content2_num, interruptCount)

        val firstFrame = firstFrameTime
        // Without a first frame, client_connect_fail is sent, and error_type is added only when
        // the type's name is not empty. Otherwise client_connect_end is sent with the connect time
        // in whole seconds: 125,900 ms gives 125.
        if (firstFrame == null) {
            val errorType = error.getErrorType().name
            val failReport = ConnectReport(ReportEvent.client_connect_fail)
            val params = failReport.params
            params.put("connect_type", connectType)
            if (errorType.length != 0) {
                params.put("error_type", errorType)
            }
            params.put("error_code", error.code)
            failReport.sendOnce()
        } else {
            val connectDuration = SystemClock.elapsedRealtime() - firstFrame
            val connectDurationSecond = connectDuration / 1000
            // EXIT and BACK map directly. An UNKNOWN end becomes network_error when no network is
            // available, or unknown when one is.
            val endType = when (endReason) {
                ExitReason.EXIT -> "exit"
                ExitReason.BACK -> "back"
                ExitReason.UNKNOWN -> {
                    val info = NetworkMonitor.getNetworkInfo()
                    if (info?.isAvailable == true) "unknown" else "network_error"
                }
            }
            val endReport = ConnectReport(ReportEvent.client_connect_end)
            val params = endReport.params
            params.put("connect_duration", connectDurationSecond)
            params.put("connect_type", connectType)
            params.put("end_type", endType)
            endReport.sendOnce()
        }

        (windowLazy.value as InsetsControllerHolder).controller.isAppearanceLightStatusBars = true
        // Held gamepad and keyboard state is cleared so nothing stays pressed after the session
        // ends.
        gamepadHandlerDelegate.value.clear()
        keyboardHandlerDelegate.value.pressedKeysByDevice.clear()
        mouseHandlerDelegate.value
        // Each presenter is stopped or detached and the view model releases the session before the
        // controller itself is released below.
        sessionController?.onDetach()
        inputDevicePresenter?.stop()
        loadingPresenter?.stop()
        inputController?.onDetach()
        overlayController?.stop()
        this.launch { viewModel.releaseSession() }

        val releaseViewModel = viewModel
        // These are the watch jobs restarted in each onResume. In mode_vk the window tracker is
        // also reset, and the pending title is always cleared.
        releaseViewModel.activeWindowJob?.cancel(null)
        releaseViewModel.mouseCheckJob?.cancel(null)
        val isVirtualKeyMode = releaseViewModel.controlMode.value == "mode_vk"
        val tracker = releaseViewModel.activeWindowTracker
        if (isVirtualKeyMode) {
            tracker.reset()
        }
        tracker.pendingTitle.update(null)
        // The callback is removed before release so this activity receives no more stream events.
        viewModel.controller().removeCallback(this)
        viewModel.controller().release()

        // 满足条件时邀请评分
        val statsInfo = viewModel.statsInfo.value
        if (statsInfo != null) {
            val defaultStreamStatsInfo = statsInfo.defaultStreamStatsInfo
            if (defaultStreamStatsInfo != null) {
                val firstFrameAt = firstFrameTime
                if (firstFrameAt != null) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val connectionCount = (getSettings().connectionCount ?: 0) + 1
                    getSettings().connectionCount = connectionCount
                    val isAllowShowDialog = InviteScoreChecker.shouldPopWindow()
                    val connectDuration = currentTimeMillis - startTime
                    val firstFrameDuration = firstFrameAt - createElapsedTime
                    // All of these must hold: more than three connections, the checker allows a
                    // popup, at least 180,000 ms since startTime, a first frame within 2,000 ms of
                    // creation, packet loss below 0.02 and average delay below 50. A fourth
                    // session of 200,000 ms with a 1,500 ms first frame, 0.01 loss and 30 delay
                    // qualifies.
                    val shouldInvite = connectionCount > 3 && isAllowShowDialog &&
                        connectDuration >= 180000L && firstFrameDuration <= 2000L &&
                        defaultStreamStatsInfo.packetLossRate < 0.02 &&
                        defaultStreamStatsInfo.averageDelay < 50.0
                    Log.i(
                        "[" + LogConfig.tagPrefix + "][ScreenActivity]",
                        "trySendInvent:\nConnectionCount:" + connectionCount + "\nisAllowShowDialog:" + isAllowShowDialog +
                            "\nconnectDuration:" + connectDuration + "\nfirstFrameDuration:" + firstFrameDuration +
                            "\npacketLossRate: " + defaultStreamStatsInfo.packetLossRate +
                            "\naverageDelay:" + defaultStreamStatsInfo.averageDelay
                    )
                    if (shouldInvite) {
                        // The invitation is posted as a sticky event, so a subscriber that
                        // registers after this activity is gone still receives it.
                        ConfigHolder.DEFAULT_CONFIG.postSticky(ShowInviteScoreEvent(InviteScene.Control))
                    }
                }
            }
        }

        // The transfer notification is refreshed on the main dispatcher within the transfer
        // service's own scope. The transfer plugin must be registered, or this throws
        // IllegalStateException.
        val transferPlugin: IPlugin = PluginManager.registeredPlugins.firstOrNull { it is TransferPlugin }
            ?: throw IllegalStateException("No IPlugin of " + TransferPlugin::class + " was found! Has you register it?")
        PluginManager.installPlugin(transferPlugin)
        val transferNotifyService = (transferPlugin as TransferPlugin).transferNotifyService
        transferNotifyService.scope.launch(Dispatchers.Main) { transferNotifyService.refreshNotification() }
    }

    @Subscribe
    fun onDismissLoading(dismissLoading: DismissLoadingEvent) {
        // Posted on the event bus. The loading presenter may be null when startup was aborted.
        loadingPresenter?.dismiss()
    }

    /**
     * The stream callbacks keep connectionSaveState (track indexes, room and peer state) current,
     * changing the held instance and setting it again; its observer in onCreate starts the video
     * and audio once the peer is connected with a track.
     */
    private fun updateConnectionSaveState(change: (app.connection.state.ConnectionSaveState) -> Unit) = runOnUiThread {
        // If the LiveData holds no value yet, the change is dropped.
        val state = viewModel.connectionSaveState.value ?: return@runOnUiThread
        change(state)
        viewModel.connectionSaveState.value = state
    }

    /**
     * Media types other than video and audio are ignored.
     */
    override fun onReceiveMediaTrack(trackId: Int, mediaType: String) = updateConnectionSaveState {
        if (mediaType == "video") { it.videoTrackIndex = trackId }
        if (mediaType == "audio") { it.audioTrackIndex = trackId }
    }

    /**
     * A track index is reset to -1 only when the removed id is the stored one, so removing an
     * older track leaves a newer one in place.
     */
    override fun onRemoveMediaTrack(trackId: Int, mediaType: String) = updateConnectionSaveState {
        if (mediaType == "video" && it.videoTrackIndex == trackId) { it.videoTrackIndex = -1 }
        if (mediaType == "audio" && it.audioTrackIndex == trackId) { it.audioTrackIndex = -1 }
    }

    /**
     * The reason codes are not used.
     */
    override fun onConnectionState(state: PeerConnectionState, reason: Int) = updateConnectionSaveState { it.peerState = state }

    override fun onRoomState(state: ControllerRoomState, reason: Int) = updateConnectionSaveState { it.roomState = state }

    /**
     * Only the first call stamps firstFrameTime. The trackers' compareAndSet and the report's sent
     * flag stop the later calls from finishing or sending anything twice.
     */
    override fun onFrameChange(videoContent: VideoContent) {
        if (firstFrameTime == null) {
            firstFrameTime = SystemClock.elapsedRealtime()
        }
        Log.i("[" + LogConfig.tagPrefix + "][ScreenActivity]", "ConnectDeviceStat, videoContent $videoContent")
        val traces = TraceRegistry.reporters
        val hasConnectTrace: Boolean
        synchronized(traces) {
            hasConnectTrace = traces.containsKey("ConnectDevice")
        }
        // The connect trace, when registered, gets the first-frame time, logs it and is released.
        if (hasConnectTrace) {
            val trace = TraceRegistry.getReporter("ConnectDevice")
            val block: (Any) -> Unit = { (it as JSONObject).put("first_frame", SystemClock.elapsedRealtime()) }
            synchronized(trace.getStatistics()) {
                block(trace.getStatistics())
            }
            trace.logStatistics()
            trace.release()
        }

        val startTracker = startRemoteProcess
        startTracker.params.put(EventKey.state, 1)
        val startAt = startTracker.params.data.get(EventKey.start_time) as? Long
        if (startAt != null) {
            startTracker.params.put(EventKey.duration, (System.currentTimeMillis() - startAt) / 1000.0)
        }
        (startTracker.finished as AtomicBoolean).compareAndSet(false, true)

        val loadingTracker = remoteSuccessLoading
        val loadingStartAt = loadingTracker.params.data.get(EventKey.start_time) as? Long
        if (loadingStartAt != null) {
            loadingTracker.params.put(EventKey.duration, (System.currentTimeMillis() - loadingStartAt) / 1000.0)
        }
        (loadingTracker.finished as AtomicBoolean).compareAndSet(false, true)

        // Sent once. While connectionCount is still null, the first device connection is also
        // logged to AppsFlyer.
        if (!clientConnectSuccess.sent.get()) {
            clientConnectSuccess.sendOnce()
            if (getSettings().connectionCount == null) {
                val application = AppContext.getApplication()
                AppsFlyerLib.getInstance().logEvent(application, "first_device_connection", null)
            }
        }
        loadingPresenter?.dismiss()

        val vm = viewModel
        Log.i("[" + LogConfig.tagPrefix + "][ScreenViewModel]", "video type " + videoContent.type)
        val type = videoContent.type
        val videoData = vm.videoContent
        // Leaving emulator video for any other frame type switches the control mode back to
        // mode_desktop. For example, a previous TYPE_MUMU_EMULATOR frame followed by a desktop
        // frame does this.
        if (type != VideoFrameType.TYPE_MUMU_EMULATOR) {
            val previous = videoData.value
            if (previous?.type == VideoFrameType.TYPE_MUMU_EMULATOR) {
                vm.setControlMode("mode_desktop")
            }
        }
        videoData.postValue(videoContent)
    }

    @Subscribe
    fun onInputDeviceConnect(event: InputDeviceConnectEvent) {
        // The keyboard check comes first, so a device that also counts as a gamepad gets the
        // keyboard toast. Devices that are none of the three kinds get no toast.
        val isKeyboard = InputDeviceKinds.isKeyboard(event.device)
        val isConnected = event.connected
        val device = event.device
        if (isKeyboard) {
            if (isConnected) {
                val text = getString(R.string.connected_keyboard).format(device.name)
                showToast(text, gravity = ToastLocation.CENTER)
                return
            }
            val text = getString(R.string.disconnect_keyboard).format(device.name)
            showToast(text, gravity = ToastLocation.CENTER)
            return
        }
        if (InputDeviceKinds.isGamepad(device)) {
            if (isConnected) {
                val text = getString(R.string.connected_gamepad).format(device.name)
                showToast(text, gravity = ToastLocation.CENTER)
                return
            }
            val text = getString(R.string.disconnect_gamepad).format(device.name)
            showToast(text, gravity = ToastLocation.CENTER)
            return
        }
        if (InputDeviceKinds.isMouse(device)) {
            if (isConnected) {
                val text = getString(R.string.connected_mouse).format(device.name)
                showToast(text, gravity = ToastLocation.CENTER)
                return
            }
            val text = getString(R.string.disconnect_mouse).format(device.name)
            showToast(text, gravity = ToastLocation.CENTER)
        }
    }

    @Subscribe
    fun onPrepareFileTransferConnect(event: PrepareFileTransferEvent) {
        // Shown as a plain text toast.
        showToast(getString(R.string.preparing_file_transfer), withType = ToastType.TEXT_TOAST)
    }

    override fun onQosStats(statsInfo: StatsInfo) {
        // Invalid stats are dropped. The last valid stats feed the rating check in onDestroy.
        if (statsInfo.isInvalid) {
            return
        }
        viewModel.statsInfo.postValue(statsInfo)
    }

    override fun onReceiveTextData(data: ControlMessage) {
        // Text messages take the same route as control messages.
        onReceiveMessage(data)
    }

    override fun onResume() {
        super.onResume()
        inputDevicePresenter?.resume()
        inputController?.onResume()
        val vm = viewModel
        // Each resume cancels the previous watch jobs before starting new ones, so at most one of
        // each runs.
        vm.activeWindowJob?.cancel(null)
        vm.activeWindowJob = vm.viewModelScope.launch { vm.watchActiveWindow() }
        vm.mouseCheckJob?.cancel(null)
        vm.mouseCheckJob = vm.viewModelScope.launch { vm.watchMouseState() }
        overlayController?.resume()
        val listener = orientationHelper.listener
        // The orientation listener is enabled only when the device can detect orientation. onStop
        // disables it.
        if (listener.canDetectOrientation()) {
            listener.enable()
        }
    }

    @Subscribe
    fun onShowFileTransferPage(event: ShowFileTransferEvent) {
        val navController = binding.navHost.getFragment<NavHostFragment>().navController
        val bundle = Bundle()
        bundle.putString("device_id", viewModel.deviceId)
        bundle.putString("arg_scene", "ControlPage")
        // Opens the file transfer page with this device's id and the ControlPage scene, using
        // slide animations in and fade animations on pop.
        navController.navigateSafely(R.id.page_file_transmit, bundle, NavOptions.Builder().setEnterAnim(R.anim.nav_slide_in).setExitAnim(R.anim.nav_slide_out).setPopEnterAnim(R.anim.tablet_fade_in).setPopExitAnim(R.anim.tablet_fade_out).build())
        // Only the analysis version and the control_page source are put into these event params.
        val params = newEventParams()
        params.put(EventKey.data_analysis_version, 1)
        params.put(EventKey.source, "control_page")
    }

    @Subscribe
    fun onShowLoading(loading: ShowLoadingEvent) {
        // The event's text and style replace the current loading content.
        loadingPresenter?.show(loading.text.toString(), loading.style)
    }

    override fun onStop() {
        super.onStop()
        overlayController?.pause()
        inputController?.onStop()
        val helper = orientationHelper
        helper.listener.disable()
        // lastOrientation is reset to -1 while the listener is disabled.
        helper.lastOrientation = -1
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // When focus returns, the bars are hidden again and pointer capture is re-checked, since
        // Android releases pointer capture when a window loses focus.
        if (hasFocus) {
            resetInputState()
            updatePointerCapture()
        }
    }

    fun onRestoreFragments() {
        // Rebuilds every tagged fragment from showFragments, including the toolbar, the guide and
        // the virtual-key fragment.
        showFragments(isFold = true)
    }

    fun needCheckLogin(): Boolean = false

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
