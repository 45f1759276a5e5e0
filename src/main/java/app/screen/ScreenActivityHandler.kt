/*
 * Handles the callbacks of ScreenActivity through one Function1 whose behaviour is fixed by the
 * branch number given at construction, so each instance acts as a separate listener. The argument
 * is cast per branch to the type that branch expects (Int, Boolean, String, device list, dialog or
 * back callback), and pairing an instance with the wrong source throws ClassCastException. Most
 * branches forward to the activity or its viewModel. They update pointer capture and input
 * visibility, write LiveData, request sensor landscape while recording the reasons "mumu" or
 * "vk_page", and fill in MessageDialog text and buttons. Any branch number not listed falls to the
 * final case, which treats the argument as a dialog.
 */
package app.screen

import android.content.pm.ActivityInfo
import android.os.SystemClock
import android.util.Size
import android.view.InputDevice
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.action.BaseAction
import app.action.CaptureMumuAction
import app.action.ListSnapshotAction
import app.config.ConfigHolder
import app.connect.PersistPendingItems
import app.connection.state.ConnectionSaveState
import app.core3.ReporterRegistry
import app.device.model.AppItem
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

class ScreenActivityHandler(
    private val activity: ScreenActivity,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (branch) {
            1 -> {
                activity.updatePointerCapture()
            }

            2 -> {
                activity.updatePointerCapture()
            }

            3 -> {
                activity.viewModel.refreshStream("local resolution changed")
            }

            4 -> {
                // The same ConnectionSaveState object is mutated and then reassigned to the
                // LiveData so observers are notified; LiveData setValue must run on the main
                // thread. If there is no current state, the new index is dropped.
                val `in` = p1 as Int
                val liveData = activity.viewModel.connectionSaveState
                val current = liveData.value as ConnectionSaveState?
                if (current != null && current.videoTrackIndex != `in`) {
                    current.videoTrackIndex = `in`
                    liveData.value = current
                }
            }

            5 -> {
                val `in` = p1 as Int
                val liveData = activity.viewModel.connectionSaveState
                val current = liveData.value as ConnectionSaveState?
                if (current != null && current.audioTrackIndex != `in`) {
                    current.audioTrackIndex = `in`
                    liveData.value = current
                }
            }

            7 -> {
                val b1 = p1 as Boolean
                // True starts or updates audio rendering and false stops it; when surfaceFragment
                // is null, neither happens.
                if (b1) {
                    val fragment = activity.surfaceFragment
                    fragment?.updateAudioRender()
                } else {
                    val fragment3 = activity.surfaceFragment
                    fragment3?.stopAudioRender()
                }
            }

            8 -> {
                val s = p1 as String
                when (s) {
                    "mode_vk" -> {
                        val vmx = activity.viewModel
                        // In mode_vk a FoldedHeightChange leaves the orientation alone; otherwise
                        // the window's aspect ratio decides. Example: a 1080x2340 window gives
                        // 0.46, which is at most 0.8, so a non-tablet is switched to sensor
                        // landscape, while a 1000x1000 window (1.0) is left unchanged. A 0x0
                        // window gives NaN, which fails both comparisons.
                        if (vmx.foldState.value is FoldedHeightChange) {
                            // do nothing
                        } else {
                            val size = Size(activity.window.decorView.width, activity.window.decorView.height)
                            val aspectRatio = size.width.toFloat() / size.height
                            if (aspectRatio <= 0.8f || aspectRatio >= 1.2f) {
                                val vm2 = activity.viewModel
                                if (!ContextUtil.isTablet(activity)) {
                                    vm2.settings.isScreenLandscape = true
                                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                                }
                            }
                        }
                        // Input visibility is refreshed in mode_vk whether or not the orientation
                        // changed.
                        activity.updateDeviceInputVisibility()
                    }

                    "mode_desktop" -> {
                        val vmx2 = activity.viewModel
                        // Only the "mumu" reason is removed here; the requested orientation is not
                        // reset in this branch.
                        vmx2.landscapeReasons.remove("mumu")
                        activity.updateDeviceInputVisibility()
                    }

                    "mode_mumu" -> {
                        activity.updateDeviceInputVisibility()
                    }
                }
            }

            9 -> {
                activity.updateDeviceInputVisibility()
            }

            10 -> {
                // The destination id may be null, which matches none of the four ids and goes to
                // the removal of "vk_page".
                val destId = p1 as Int?
                activity.updateDeviceInputVisibility()
                if (destId == 2131363242 || destId == 2131363241 || destId == 2131363245 || destId == 2131363247) {
                    val foldState = activity.viewModel.foldState.value
                    Log.i("[" + Logger2.prefix + "][ScreenActivity]", "folding screen: $foldState")
                    // On these four destinations, landscape is requested unless the device is
                    // folded by height with a fold size below the display width. A
                    // FoldedWidthChange still skips the request when the window is near square,
                    // with the ratio strictly between 0.8 and 1.2. Any other fold state, including
                    // null, always requests landscape and records "vk_page".
                    if (!(foldState is FoldedHeightChange && foldState.size < activity.resources.displayMetrics.widthPixels)) {
                        if (foldState is FoldedWidthChange) {
                            val size = Size(activity.window.decorView.width, activity.window.decorView.height)
                            val aspectRatio = size.width.toFloat() / size.height
                            if (aspectRatio > 0.8f && aspectRatio < 1.2f) {
                                // do nothing
                            } else {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                                activity.viewModel.addLandscapeReason("vk_page")
                            }
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                            activity.viewModel.addLandscapeReason("vk_page")
                        }
                    }
                } else {
                    val vmx3 = activity.viewModel
                    // Leaving those destinations only removes the reason; the requested
                    // orientation is not changed here.
                    vmx3.landscapeReasons.remove("vk_page")
                }
            }

            11 -> {
                val visible = p1 as Boolean
                // Only true is handled, stretching the toolbar to fill its parent; false leaves
                // the earlier layout params in place.
                if (visible) {
                    val toolbarLayout = activity.binding.toolbarLayout
                    val layoutParams = toolbarLayout.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    toolbarLayout.layoutParams = layoutParams
                }
            }

            12 -> {
                // The cast is unchecked, so the element types of the list are not verified at
                // runtime.
                val list = p1 as List<InputDevice>
                (activity.viewModel.gamepadDevices as MutableLiveData<List<InputDevice>>).setValue(list)
            }

            14 -> {
                val dialog = p1 as MessageDialog
                dialog.setTitleText(2131951778)
                dialog.setContentText(2131951777)
                val string = resString(2131951776)
                // The confirm button uses DialogActionHandler with code 0 and the negative button
                // uses DialogDismissAction with code 1.
                dialog.setConfirmButton(string, DialogActionHandler(activity, dialog, 0))
                MessageDialog.setDefaultNegativeButton(dialog, DialogDismissAction(dialog, 1))
            }

            15 -> {
                val t = p1 as OnBackPressedCallback
                val presenter = activity.loadingPresenter
                // Back is handled only once the loading presenter is absent or finished; otherwise
                // the press is swallowed. The callback is disabled around the dispatch so that the
                // dispatcher passes the press on instead of calling this callback again, and it is
                // then re-enabled.
                if (presenter == null || presenter.finished) {
                    t.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                    t.isEnabled = true
                    activity.endReason = ScreenExitType.BACK
                }
            }

            16 -> {
                val list = p1 as List<InputDevice>
                (activity.viewModel.mouseDevices as MutableLiveData<List<InputDevice>>).setValue(list)
            }

            17 -> {
                val list = p1 as List<InputDevice>
                val vmx4 = activity.viewModel
                (vmx4.keyboardDevices as MutableLiveData<List<InputDevice>>).setValue(list)
                // In mode_vk, a change in the keyboard list also reapplies the capture config.
                if (vmx4.controlMode.value == "mode_vk") {
                    vmx4.applyCaptureConfig()
                }
            }

            18 -> {
                val pageLayout = activity.binding.pageLayout
                // popBackStack returns false when nothing can be popped, and only then does the
                // message dialog appear.
                val popped = pageLayout.findNavController().popBackStack()
                if (!popped) {
                    activity.showMessageDialog()
                }
            }

            else -> {
                val dialog = p1 as MessageDialog
                dialog.setTitleText(2131952586)
                dialog.setContentText(2131952585)
                // The same DialogActionHandler is used here with codes 1 and 2, next to code 0 in
                // the earlier dialog branch.
                dialog.setNegativeButton(2131952583, DialogActionHandler(activity, dialog, 1))
                dialog.setPositiveButton(2131952584, DialogActionHandler(activity, dialog, 2))
            }
        }
    }
}
