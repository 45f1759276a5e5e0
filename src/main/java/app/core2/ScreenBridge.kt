package app.core2

import android.graphics.Rect
import android.os.Message
import android.view.View




import okio.ByteString as ByteData


import capture.CaptureDefaults
import capture.CaptureTarget


import clients.Client
import clients.ClientWrapper

import app.quality.toVideoQuality
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.streamer.controller.ControllerRoomState
import com.ixsavo.streamer.controller.PeerConnectionState

import controls.PreviewDialog
import controls.ScrollController
import controls.ShowPreviewJob

import screen.ScreenExt


import binding.ChipLayoutBinding as DownloadTipBinding




import app.device3.DevicePlugin

import app.util2.ContextUtil as DisplayMetricsHelper


import events.EventBus

import files.FileEntry




import imageload.ImageCallbacks
import coil3.request.ImageRequest as LoadRequest
import coil3.request.SuccessResult as LoadSuccess
import coil3.request.ImageRequest.Listener as RequestListener

import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsState


import java.io.File
import java.util.concurrent.ConcurrentHashMap



import layout.LayoutTarget
import layout.TargetOwner

import app.stacktrace.Logger2 as AppLog

import notices.NoticeListener


import plugin.PluginManager as PluginRegistry


import proto.CaptureTargetType
import app.protocol.ConnectType as CaptureType
import app.protocol.ChooseType
import app.protocol.ConnectOptions as ConnectRequest
import app.protocol.ControlConnectType2 as ControlConnectType
import app.protocol.VirtualDisplayMode as DisplayMode
import app.protocol.Fps as FrameRate
import app.protocol.ScreenResolution as Size
import app.protocol.CaptureParams as VideoSettings


import app.quality.QualityItem as StreamQuality


import roles.NormalControlRole

import roominfo.RoomInfo

import screen.DurationOverJob
import screen.UnsupportedResolutionJob

import scroll.ScrollEndEvent

import model.ScreenSize

import source.ItemSource



import app.state.StateHolder

import app.connect.ControllerCallback

import suppliers.SourceSupplier
import suppliers.ValueSupplier


import app.toast.showToast


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.resString
import androidx.lifecycle.lifecycleScope

/**
 * Each method casts delegate to the one type it needs, so an instance only serves the methods that
 * match what it was built with; any other call fails with a cast exception.
 */
open class ScreenBridge : TargetOwner, ImageCallbacks, NoticeListener,
    InsetsListener, ControllerCallback, RequestListener,
    ValueSupplier {
    var delegate: Any? = null

    /** What a click on the entry this bridge backs runs (a control-center entry sets it). */
    var onClick: Function0<*>? = null

    constructor(o: Any?) {
        delegate = o
    }

    /**
     * Leaves delegate null, so only the methods that never touch delegate can be called.
     */
    constructor()

    /**
     * Throws IllegalStateException when no DevicePlugin is registered. The current screen size
     * must already be set.
     */
    override fun getTimer(): ConnectRequest {
        val activity = delegate as ScreenActivity
        // CUSTOM is never sent as is; it is replaced by customQuality.
        val quality = if (activity.screenViewModel().currentQuality() == StreamQuality.CUSTOM) {
            activity.screenViewModel().customQuality
        } else {
            activity.screenViewModel().currentQuality()
        }
        val screenSize = activity.screenViewModel().screenSize.value!! as ScreenSize
        // A pending resolution takes priority over the selected one.
        val resolutionChoice = if (activity.screenViewModel().hasPendingResolution()) {
            activity.screenViewModel().pendingResolution()
        } else {
            activity.screenViewModel().selectedResolution
        }
        val captureTarget = activity.screenViewModel().captureTarget.value as CaptureTarget?
        val plugin = PluginRegistry.plugins.firstOrNull { it is DevicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginRegistry.prepare(plugin)
        val deviceId = (plugin as DevicePlugin).deviceInfo().deviceId()
        val controlType = if (activity.screenViewModel().session().role is NormalControlRole) {
            ControlConnectType.ControlConnectType_Normal
        } else {
            ControlConnectType.ControlConnectType_Assistance
        }
        val fps = activity.screenViewModel().frameRate.value
        // Any other rate, for example 120, falls back to FPS_60.
        val frameRate = when (fps) {
            30 -> FrameRate.FPS_30
            60 -> FrameRate.FPS_60
            90 -> FrameRate.FPS_90
            144 -> FrameRate.FPS_144
            else -> FrameRate.FPS_60
        }
        val qualityLevel = quality.toVideoQuality()
        val size = Size(screenSize.width, screenSize.height)
        val chooseType = if (resolutionChoice != null) {
            ScreenExt.chooseTypeOf(resolutionChoice)
        } else {
            ChooseType.ChooseType_DEFAULT
        }
        // Only a choice of kind 1 carries its own size
        val customSize = if (resolutionChoice != null && resolutionChoice.source == 1) {
            Size(resolutionChoice.width, resolutionChoice.height)
        } else {
            null
        }
        val videoSettings = VideoSettings(frameRate, qualityLevel, chooseType, size, customSize)

        val captureType: CaptureType
        // mode_mumu overrides the capture target. Without a window or desktop target, desktop is
        // assumed unless targetUnset is set, which gives CT_UNKNOWN.
        if (activity.screenViewModel().mode.value == "mode_mumu") {
            captureType = CaptureType.CT_MUMU
        } else {
            captureType = when (captureTarget?.type) {
                CaptureTargetType.CT_WINDOW -> CaptureType.CT_WINDOW
                CaptureTargetType.CT_DESKTOP -> CaptureType.CT_DESKTOP
                else -> if (!activity.screenViewModel().targetUnset) CaptureType.CT_DESKTOP else CaptureType.CT_UNKNOWN
            }
        }

        // Display index rules: mode_mumu uses its own display id, or 0 when that id is null.
        // Window and desktop targets use the target id. Any other target gives -1 unless
        // targetUnset is set, which keeps 0.
        var displayIndex = 0
        if (activity.screenViewModel().mode.value == "mode_mumu") {
            val mumuDisplayId = activity.screenViewModel().mumuDisplayId()
            if (mumuDisplayId != null) {
                displayIndex = mumuDisplayId
            }
        } else {
            when (captureTarget?.type) {
                // The non-null assertion holds because this branch only matches when captureTarget
                // has a type.
                CaptureTargetType.CT_WINDOW -> displayIndex = captureTarget!!.id
                CaptureTargetType.CT_DESKTOP -> displayIndex = captureTarget!!.id
                else -> if (!activity.screenViewModel().targetUnset) {
                    displayIndex = -1
                }
            }
        }

        // A desktop capture reports the local screen as its display mode
        val displayModes = if (activity.screenViewModel().mode.value != "mode_mumu" &&
            (captureTarget?.type == CaptureTargetType.CT_DESKTOP ||
                captureTarget?.type != CaptureTargetType.CT_WINDOW && !activity.screenViewModel().targetUnset)
        ) {
            // This list is non-empty exactly when captureType above is CT_DESKTOP, so the two
            // conditions must change together. The single entry pairs the local screen size with a
            // fixed 60.
            listOf(
                DisplayMode(
                    DisplayMetricsHelper.screenSize().x,
                    DisplayMetricsHelper.screenSize().y,
                    60,
                    ByteData.EMPTY
                )
            )
        } else {
            emptyList()
        }
        return ConnectRequest(
            captureType,
            displayIndex,
            videoSettings,
            displayModes,
            deviceId,
            controlType,
            CaptureDefaults.options,
            2136
        )
    }

    override fun reset() {
        (delegate as StateHolder).updateState(null, false)
    }

    override fun getTarget(): LayoutTarget {
        return delegate as LayoutTarget
    }

    override fun onStart(request: LoadRequest) {

    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        val systemInsets = insets.getInsets(647)
        val downloadTipContainer: View = (delegate as DownloadTipBinding).downloadTipContainer
        // Only the bottom inset is applied, and the other sides keep their current padding. The
        // insets are returned unchanged so that later listeners still see them.
        downloadTipContainer.setPadding(
            downloadTipContainer.paddingLeft,
            downloadTipContainer.paddingTop,
            downloadTipContainer.paddingRight,
            systemInsets.bottom
        )
        return insets
    }

    override fun onRoomState(state: ControllerRoomState) {
        // When no room info is present the state change is dropped.
        val roomInfo = (delegate as ScreenActivity).screenViewModel().roomState
        (roomInfo.value as RoomInfo?)?.let { info ->
            info.state = state
            roomInfo.value = info
        }
    }

    suspend fun listFiles(): List<File> {
        return emptyList()
    }

    suspend fun loadEntries(): List<*> {
        // A null from the source falls back to file entries, which are always empty because
        // listFiles returns an empty list.
        val list = (delegate as ItemSource).invoke(null) as List<*>?
        if (list != null) {
            return list
        }
        return loadFileEntries()
    }

    suspend fun loadFileEntries(): List<FileEntry> {
        return listFiles().map { FileEntry(it) }
    }

    fun onScrollEnd(position: Float) {
        AppLog.info("scroll end $position")
        EventBus.instance.post(ScrollEndEvent(position))
        (delegate as ScreenToolbarFragment).refreshToolbar()
    }

    /**
     * At most one message with this what is queued at a time. A zero delta drops the pending
     * message and resets lastDelta. A repeat of the same non-zero delta does nothing, and a new
     * delta replaces the pending message with a fresh one.
     */
    fun updateScroll(delta: Float) {
        val controller = delegate as ScrollController
        val what = controller.scrollMessage
        val handler = controller.handler
        if (delta == 0.0f) {
            handler.removeMessages(what)
            controller.lastDelta = 0.0f
            return
        }
        if (delta == controller.lastDelta) {
            return
        }
        handler.removeMessages(what)
        handler.sendMessage(Message.obtain(handler, what))
        controller.lastDelta = delta
    }

    override fun onResolutionUnsupported() {
        val s1 = resString(2131952181)
        val activity = delegate as ScreenActivity
        activity.showToast(s1)
        activity.launch(block = UnsupportedResolutionJob(activity, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onDurationOver() {
        val s1 = resString(2131952428)
        val activity = delegate as ScreenActivity
        activity.showToast(s1)
        activity.launch(block = DurationOverJob(activity, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun supply(): Any? {
        val client = (delegate as SourceSupplier).supply()
        return ClientWrapper(client as Client)
    }

    override fun onPeerConnectionState(state: PeerConnectionState) {
        (delegate as ScreenActivity).screenViewModel().updatePeerConnectionState(state)
    }

    override fun onCancel(request: LoadRequest) {

    }

    /**
     * The crop keeps the bottom strip of the image, as tall as the preview view. A 1000x3000 image
     * with an 800 px preview gives Rect(0, 2200, 1000, 3000).
     */
    override fun onSuccess(request: LoadRequest, result: LoadSuccess) {
        val dialog = delegate as PreviewDialog
        dialog.lifecycleScope.launch(block = ShowPreviewJob(
                result,
                Rect(0, result.image.height - dialog.binding.preview.height, result.image.width, result.image.height),
                dialog,
                null
            ) as suspend CoroutineScope.() -> Unit)
    }
}
