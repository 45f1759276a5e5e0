package app.screen

import android.os.SystemClock
import android.util.Size
import android.view.InputDevice
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.action.BaseAction
import app.action.CaptureMumuAction
import app.action.ListSnapshotAction
import app.action.ModeAction
import app.config.ConfigHolder
import app.connect.PersistPendingItems
import app.connect.ShowExitButtonCoroutine
import app.connection.state.ConnectionSaveState
import app.core3.Analytics
import app.core3.ReporterRegistry
import app.device.model.AppItem
import app.device.model.ProcessItem
import app.device2.CloudCostUpdate
import app.device2.LaunchAppTask
import app.event.ScreenEventPayload
import app.executors.ActivityUtils
import app.util2.ContextUtil
import json.JsonHolder
import app.quality.QualityItem
import app.stacktrace.Logger2
import app.toast.showToast
import app.ui.FoldedHeightChange
import app.ui.FoldedWidthChange
import app.quality.QualityItem as ScreenQuality
import com.ixsavo.app.ui.activity.ScreenActivity
import app.action.SystemStateHandler as SecureDesktopState
import com.ixsavo.streamer.controller.PeerConnectionState
import com.ixsavo.widget.dialog.MessageDialog
import com.tencent.mars.xlog.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.resString
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope

/**
 * Kinds 0, 6, 13 and 19 of [ScreenActivityHandler], moved here unchanged out of its `when`: no code
 * builds these kinds (ScreenActivity.onCreate observes the connection, the control permission and
 * the multi-touch switch itself), and they name pieces that exist nowhere (ScreenActivity
 * p2pConnectedBeforeFirstFrame/pendingLandscape, ShowExitButtonCoroutine, ScreenViewModel
 * getStatsMonitor/isHighQualityScreen/appLaunchSkipped/guideFlow/touchEnabled, ModeAction,
 * LaunchAppTask, Analytics with ScreenEventPayload, ProcessItem, CloudCostUpdate). Kept out of the
 * build (a `keep:` line in out-of-build.txt). The class keeps the other kinds.
 */
internal class ScreenActivityHandlerUnbuiltCases(
    private val activity: ScreenActivity,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                val state = p1 as ConnectionSaveState
                val roomState = state.roomState
                val peerState = state.peerState
                Logger2.e(
                    "ScreenActivity",
                    "roomState:$roomState, peerState:$peerState",
                )
                // A null peer state changes nothing; every state other than connected resets the
                // stats monitor and clears the secure desktop state.
                when (state.peerState) {
                    null -> {}

                    PeerConnectionState.kPeerConnected -> {
                        // compareAndSet only moves the flag from false to true, so repeated
                        // connected events leave it set instead of toggling it.
                        val firstFrameFlag = activity.p2pConnectedBeforeFirstFrame
                        (firstFrameFlag.started as AtomicBoolean).compareAndSet(false, true)
                        // A landscape request held back until connection is applied here (6 is
                        // sensor landscape) and then cleared below, so it fires once per pending
                        // request.
                        if (activity.pendingLandscape) {
                            activity.setRequestedOrientation(6)
                        }
                        activity.loadingPresenter?.let {
                            (it.lifecycle().coroutineScope).launch(block = ShowExitButtonCoroutine(it, false, null) as suspend CoroutineScope.() -> Unit)
                        }
                        activity.pendingLandscape = false
                        ReporterRegistry.getReporter("ConnectDevice")
                            .getStatistics().put("start_video_render", SystemClock.elapsedRealtime())
                        // A missing state and an index of -1 both count as no video track; only an
                        // index of 0 or above counts as available. The result is only logged.
                        val isVideoTrackAvailable = ((activity.viewModel.connectionSaveState.value as ConnectionSaveState?)
                            ?.videoTrackIndex ?: -1) >= 0
                        Logger2.e("ScreenActivity", "video prepared: $isVideoTrackAvailable")
                        val fragment = activity.surfaceFragment
                        fragment?.requestVideoUpdate()
                        val fragmentContainerView = activity.binding.pageLayout
                        val hostFragment =
                            fragmentContainerView.getFragment<NavHostFragment>()
                        val destination = hostFragment.navController.currentBackStackEntry?.destination
                        // Audio rendering is resumed on every destination except this one.
                        if (destination?.id != 2131362598) {
                            val fragment2 = activity.surfaceFragment
                            fragment2?.updateAudioRender()
                        }
                    }

                    else -> {
                        activity.viewModel.getStatsMonitor().reset()
                        (activity.viewModel.secureDesktopState as MutableLiveData<SecureDesktopState?>).postValue(null)
                    }
                }
            }

            6 -> {
                val b1 = p1 as Boolean
                if (b1) {
                    val inputController = activity.inputController
                    if (inputController != null) {
                        inputController.lifecycleScope.launch(block = PersistPendingItems(inputController, null) as suspend CoroutineScope.() -> Unit)
                    }
                    val vm = activity.viewModel
                    // The custom quality is restored only when multi-touch is unavailable, the
                    // screen is not high quality and the frame quality is CUSTOM.
                    if (!activity.viewModel.isMultiTouchAvailable()
                        && !vm.isHighQualityScreen()
                        && vm.getFrameQuality() == QualityItem.CUSTOM
                    ) {
                        (vm.screenQuality as MutableLiveData<ScreenQuality>).setValue(vm.customQuality)
                    }
                    activity.viewModel.applyCaptureConfig()
                    if (!activity.viewModel.appLaunchSkipped) {
                        val viewModel = activity.viewModel
                        val pendingApp = viewModel.pendingLaunchApp
                        if (pendingApp != null) {
                            activity.showToast(
                                resString(2131952372, pendingApp.name)
                            )
                            // Launch args default to an empty string; with no launch options, or
                            // when encoding fails, the task receives "".
                            val args = Ref.ObjectRef<String>()
                            args.element = ""
                            val launchOptions = viewModel.launchOptions
                            if (launchOptions != null) {
                                val list = launchOptions.apps.map { AppItem(it.id, it.name, it.value) }
                                var json = ""
                                try {
                                    json = JsonHolder.json.encodeToString(ListSerializer(AppItem.serializer()), list)
                                } catch (e: Exception) {
                                    Logger2.d("JsonIO", list::class.simpleName ?: "", e)
                                }
                                args.element = json
                            }
                            val message = "launch app args: " + args.element
                            Log.i("[" + Logger2.prefix + "][ScreenViewModel]", message)
                            viewModel.viewModelScope.launch(block = LaunchAppTask(viewModel, pendingApp, args, null) as suspend CoroutineScope.() -> Unit)
                        }
                        // Cleared whenever launch is not skipped, so a pending app is launched at
                        // most once.
                        viewModel.pendingLaunchApp = null
                    }
                    val modeMessage = "control mode: " + activity.viewModel.controlMode.value
                    Log.i("[" + Logger2.prefix + "][ScreenActivity]", modeMessage)
                    // In mumu mode capture is requested only when an index exists; with no index
                    // nothing is dispatched here.
                    if (activity.viewModel.controlMode.value == "mode_mumu") {
                        val anInt = activity.viewModel.getMumuIndex()
                        if (anInt != null) {
                            activity.viewModel.dispatchAction(CaptureMumuAction(anInt))
                        }
                    } else {
                        activity.viewModel.dispatchAction(BaseAction(0))
                        activity.viewModel.dispatchAction(BaseAction(2))
                    }
                    ReporterRegistry.getReporter("MuMuList")
                        .getStatistics().put("connected", SystemClock.elapsedRealtime())
                    activity.viewModel.submitAction(ListSnapshotAction().also {
                        it.enabled = true
                    })
                    activity.viewModel.getSession().send(ModeAction(1))
                    // The guide action is sent only for sessions below version 1 with the guide
                    // flow on; a null guideFlow value would fail the Boolean cast.
                    if (activity.viewModel.getSession().getInfo()
                            .version < 1 && activity.viewModel.guideFlow.value as Boolean
                    ) {
                        activity.viewModel.submitAction(BaseAction(6))
                    }
                }
            }

            13 -> {
                val b1 = p1 as Boolean
                // With touch disabled the toggle is ignored, including the analytics post. Turning
                // it off falls back to the saved switch value, not to false.
                if (activity.viewModel.touchEnabled) {
                    if (b1) {
                        (activity.viewModel.multiTouchMode as MutableLiveData<Boolean>).setValue(true)
                        activity.showToast(resString(2131952173))
                    } else {
                        (activity.viewModel.multiTouchMode as MutableLiveData<Boolean>)
                            .setValue(activity.getSettings().multiTouchMode)
                    }
                    Analytics.post(ConfigHolder.DEFAULT_CONFIG, ScreenEventPayload())
                }
            }

            19 -> {
                val list = p1 as List<ProcessItem>?
                val vm = activity.viewModel
                // A null list, or no item matching the device id, gives a null cost, which is
                // still passed on.
                val minCost = if (list != null) {
                    val item: ProcessItem? = list.firstOrNull { processItem ->
                        processItem.id == activity.viewModel.deviceId
                    }
                    item?.let { obj -> obj.billing }?.cost
                } else {
                    null
                }
                vm.viewModelScope.launch(block = CloudCostUpdate(vm, minCost, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
