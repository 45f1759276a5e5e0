/*
 * Dispatches values observed by the surface screen to the fragment, with kind choosing the source:
 * frame changes, emulator manage visibility, VM index events, the emulator list, the mode string,
 * an activity number and a frame rate. Each branch casts value to its source's type, so a
 * mismatched kind throws. The running emulator cache and the current mode live on the fragment and
 * carry over between calls.
 */
package app.screen.keyboard

import android.graphics.Rect
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.ixsavo.app.ui.fragment.screen.ScreenSurfaceFragment
import android.graphics.Point
import com.ixsavo.streamer.controller.VideoContent
import com.tencent.mars.xlog.Log
import compat.SurfaceCompat
import app.emulator.EmulatorInstance as EmulatorInfo
import geometry.bottom
import geometry.left
import geometry.right
import geometry.top
import app.stacktrace.Logger2 as LogConfig
import app.stacktrace.Logger2 as LogWriter
import app.input.InputKeys as ApiProvider
import app.devices.ui.StreamItem as SurfaceItem
import app.devices.ui.StreamMode as SurfaceType
import app.protocol.ClientTypeConstants
import app.protocol.CaptureChange as VmIndexEvent

/**
 * Observer for the surface screen; [kind] selects which observed value this instance handles.
 */
class SurfaceChangeHandler(
    val fragment: ScreenSurfaceFragment,
    val kind: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val content = value as VideoContent? ?: return
                val message = "frameChanged, $content, emulator manage show ${fragment.viewModel.emulatorManageVisible.value}"
                Log.d("[" + LogConfig.tagPrefix + "][surface]", message)
                // Only a known false visibility runs rotation and removal; a null visibility skips
                // them too.
                if (fragment.viewModel.emulatorManageVisible.value == false) {
                    fragment.handleMumuRotation(content)
                    fragment.removeCurrentSurface(content)
                }
                val viewModel = fragment.viewModel
                val surfaceHelper = fragment.screenActivity.surfaceView
                val width = content.viewPort.width
                val height = content.viewPort.height
                // Non-positive sizes change nothing. A 1920x1080 viewport publishes Point(1920,
                // 1080) and sets the clickable region to the surface view's current bounds.
                if (width > 0 && height > 0) {
                    (viewModel.remoteSize as MutableLiveData<Point>).value = Point(width, height)
                    val rect = Rect(
                        surfaceHelper.left().toInt(),
                        surfaceHelper.top().toInt(),
                        surfaceHelper.right().toInt(),
                        surfaceHelper.bottom().toInt(),
                    )
                    ApiProvider.getInputManager().setClickableRegion(ApiProvider.getDeviceId(), rect)
                }
            }

            1 -> {
                // Only the switch to hidden acts, redoing for the current frame what kind 0
                // skipped while the panel was showing.
                if (!(value as Boolean)) {
                    val content = fragment.viewModel.videoContent.value as VideoContent?
                    if (content != null) {
                        LogWriter.log("[", LogConfig.tagPrefix, "][surface]", "emulator manage hide, $content")
                        fragment.handleMumuRotation(content)
                        fragment.removeCurrentSurface(content)
                    }
                }
            }

            2 -> {
                val event = value as VmIndexEvent
                // Other capture types never move the pager.
                if (event.captureType == ClientTypeConstants.CT_MUMU) {
                    val vmId = fragment.viewModel.currentVmId()
                    if (vmId != null) {
                        val index = fragment.adapter.content.indexOfFirst { (it as SurfaceItem).surfaceId == vmId }
                        LogWriter.log("[", LogConfig.tagPrefix, "][surface]", "vmIndex $event, surfaceIndex $index")
                        // No match (-1) or a fake drag leaves the pager in place; false jumps
                        // without smooth scrolling.
                        if (index >= 0 && !fragment.binding.surfacePager.isFakeDragging) {
                            fragment.binding.surfacePager.setCurrentItem(index, false)
                        }
                    }
                }
            }

            3 -> {
                val emulators = value as List<EmulatorInfo>?
                if (!fragment.binding.surfacePager.isFakeDragging) {
                    // emulators must be non-null. List equality is order-sensitive, so the same
                    // running emulators in a new order still refresh the cache.
                    val running = emulators!!.filter { it.isRunning }
                    val cached = fragment.runningEmulators
                    if (running != cached) {
                        cached.clear()
                        cached.addAll(running)
                        val ids = cached.map { it.vmIndex }
                        Log.i("[" + LogConfig.tagPrefix + "][surface]", "running emulator changed: $ids")
                        // Outside mode_mumu, or with none running, only the cache updates; kind 4
                        // uses it when the mode switches.
                        if (fragment.viewModel.modeLiveData.value == "mode_mumu" && cached.isNotEmpty()) {
                            fragment.submitSurfaceList(cached.map { SurfaceItem(it.vmIndex, SurfaceType.MUMU, it.name) })
                        }
                    }
                }
            }

            4 -> {
                val mode = value as String?
                if (mode == "mode_desktop" && fragment.currentMode == "mode_mumu") {
                    fragment.submitSurfaceList(listOf(SurfaceItem()))
                }
                // Entering mode_mumu restores pages from the cache; an empty cache leaves the
                // pages unchanged.
                if (mode == "mode_mumu" && fragment.currentMode != "mode_mumu") {
                    val cached = fragment.runningEmulators
                    if (cached.isNotEmpty()) {
                        fragment.submitSurfaceList(cached.map { SurfaceItem(it.vmIndex, SurfaceType.MUMU, it.name) })
                    }
                }
                // Stored last, so the next call compares against this mode.
                fragment.currentMode = mode
            }

            5 -> {
                // Positive values call onActive; zero or below call onInactive.
                if ((value as Int) > 0) {
                    fragment.onActive()
                } else {
                    fragment.onInactive()
                }
            }

            else -> {
                val rate = value as Int?
                runCatching {
                    // Applied only on API 30 and later; runCatching discards any failure,
                    // including a null rate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        SurfaceCompat.setFrameRate(fragment.screenActivity.surfaceView.holder.surface, rate!!)
                    }
                }
            }
        }
    }
}
