/*
 * Adapts three callback interfaces (window insets, stream controller, image request) onto one
 * object that casts its untyped delegate to whichever host each callback drives: a ScreenActivity
 * for controller events and connect options, a DesktopBootPage for image results, a binding for
 * insets and a ScreenToolbarFragment for scroll ends. Each callback therefore works only when
 * delegate holds that callback's host type, and any other value makes its cast throw. getTimer
 * turns the screen view model's quality, resolution, frame rate, mode and capture target into one
 * connect request.
 */
package app.core2

import android.graphics.Rect
import android.os.Message
import android.view.View




import okio.ByteString as ByteData


import app.action.FeatureUtils
import app.protocol.CaptureChange as CaptureTarget



import app.quality.toVideoQuality
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.streamer.controller.ControllerRoomState
import com.ixsavo.streamer.controller.PeerConnectionState


import screen.ScreenExt


import binding.ChipLayoutBinding as DownloadTipBinding




import app.device3.DevicePlugin

import app.util2.ContextUtil as DisplayMetricsHelper


import app.config.ConfigHolder





import coil3.request.ImageRequest as LoadRequest
import coil3.request.SuccessResult as LoadSuccess
import coil3.request.ImageRequest.Listener as RequestListener

import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsState


import java.io.File
import java.util.concurrent.ConcurrentHashMap




import app.stacktrace.Logger2 as AppLog



import plugin.PluginManager as PluginRegistry


import app.protocol.ClientTypeConstants as CaptureTargetType
import app.protocol.ConnectType as CaptureType
import app.protocol.ChooseType
import app.protocol.ConnectOptions as ConnectRequest
import app.protocol.ControlConnectTypeConstants as ControlConnectType
import app.protocol.VirtualDisplayMode as DisplayMode
import app.protocol.Fps as FrameRate
import app.protocol.ScreenResolution as Size
import app.protocol.CaptureParams as VideoSettings


import app.quality.QualityItem as StreamQuality


import app.connect2.ConnectedDevice as NormalControlRole

import app.device2.RoomInfo


import scroll.ScrollEndEvent

import model.ScreenSize





import app.connect.ControllerCallback



import app.toast.showToast


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.resString
import androidx.lifecycle.lifecycleScope

open class ScreenBridge :
    InsetsListener, ControllerCallback, RequestListener {
    /**
     * Untyped host for every callback. It must be set before any callback runs, and it must hold
     * the type that callback casts to.
     */
    var delegate: Any? = null

    /** What a click on the entry this bridge backs runs (a control-center entry sets it). */
    var onClick: Function0<*>? = null

    constructor(o: Any?) {
        delegate = o
    }

    /**
     * Leaves delegate null, so the caller must assign it before any cast-based callback fires.
     */
    constructor()

    /**
     * Builds the connect request from view-model state. localResolution must already hold a value,
     * because the !! below throws on null.
     */
    override fun getTimer(): ConnectRequest {
        val activity = delegate as ScreenActivity
        // Choosing CUSTOM swaps in the user's stored custom quality item, so toVideoQuality sees a
        // concrete item.
        val quality = if (activity.screenViewModel().getQuality() == StreamQuality.CUSTOM) {
            activity.screenViewModel().customQuality
        } else {
            activity.screenViewModel().getQuality()
        }
        val screenSize = activity.screenViewModel().localResolution.value!! as ScreenSize
        // A pending resolution wins over the user's saved one. If neither exists, the choose type
        // falls back to the default and no custom size is sent.
        val resolutionChoice = if (activity.screenViewModel().hasPendingResolution()) {
            activity.screenViewModel().pendingResolution()
        } else {
            activity.screenViewModel().userResolution
        }
        val captureTarget = activity.screenViewModel().captureChangeLiveData.value as CaptureTarget?
        val plugin = PluginRegistry.plugins.firstOrNull { it is DevicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        // The first registered DevicePlugin supplies the device id. When none is registered, the
        // lookup above throws IllegalStateException, so registration must come before connecting.
        PluginRegistry.prepare(plugin)
        val deviceId = (plugin as DevicePlugin).deviceInfo().deviceId()
        // Normal control is chosen only when the session device is a ConnectedDevice. Any other
        // device connects as assistance.
        val controlType = if (activity.screenViewModel().getSession().device is NormalControlRole) {
            ControlConnectType.ControlConnectType_Normal
        } else {
            ControlConnectType.ControlConnectType_Assistance
        }
        val fps = activity.screenViewModel().frameRate.value
        // Only 30, 60, 90 and 144 map directly. Any other rate, such as 120, and a null value both
        // fall back to FPS_60.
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
        // Mumu mode ignores the capture target entirely.
        if (activity.screenViewModel().mode.value == "mode_mumu") {
            captureType = CaptureType.CT_MUMU
        } else {
            // With no window or desktop target, the request asks for the desktop unless
            // targetUnset is true, in which case it stays unknown.
            captureType = when (captureTarget?.captureType) {
                CaptureTargetType.CT_WINDOW -> CaptureType.CT_WINDOW
                CaptureTargetType.CT_DESKTOP -> CaptureType.CT_DESKTOP
                else -> if (!activity.screenViewModel().targetUnset) CaptureType.CT_DESKTOP else CaptureType.CT_UNKNOWN
            }
        }

        // The index stays 0 in two cases: mumu mode with no mumu index, and an unset target.
        // Window and desktop targets pass their typeValue. A missing but not-unset target sends
        // -1.
        var displayIndex = 0
        if (activity.screenViewModel().mode.value == "mode_mumu") {
            val mumuDisplayId = activity.screenViewModel().getMumuIndex()
            if (mumuDisplayId != null) {
                displayIndex = mumuDisplayId
            }
        } else {
            when (captureTarget?.captureType) {
                CaptureTargetType.CT_WINDOW -> displayIndex = captureTarget!!.typeValue
                CaptureTargetType.CT_DESKTOP -> displayIndex = captureTarget!!.typeValue
                else -> if (!activity.screenViewModel().targetUnset) {
                    displayIndex = -1
                }
            }
        }

        // A desktop capture reports the local screen as its display mode
        val displayModes = if (activity.screenViewModel().mode.value != "mode_mumu" &&
            (captureTarget?.captureType == CaptureTargetType.CT_DESKTOP ||
                captureTarget?.captureType != CaptureTargetType.CT_WINDOW && !activity.screenViewModel().targetUnset)
        ) {
            // Sends one mode built from the local screen's width and height, at 60 with empty
            // extra data.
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
        // The request always advertises all features.
        return ConnectRequest(
            captureType,
            displayIndex,
            videoSettings,
            displayModes,
            deviceId,
            controlType,
            FeatureUtils.ALL_FEATURES,
            2136
        )
    }

    /**
     * Load start needs no handling.
     */
    override fun onStart(request: LoadRequest) {

    }

    /**
     * The desktop card's cover is in (DesktopBootPage.stateListener): the colours of its lower third
     * are picked off the main thread and tint the card (ScreenshotCoroutine), as the cloud PC card does.
     */
    override fun onSuccess(request: LoadRequest, result: LoadSuccess) {
        val page = delegate as app.allavio.DesktopBootPage
        val width = result.image.width
        val height = result.image.height
        // Skips degenerate images, so the region below is never empty.
        if (width <= 0 || height <= 0) return
        // Lower third of the image. For a height of 300, the region spans rows 200 to 300 across
        // the full width.
        val region = Rect(0, height * 2 / 3, width, height)
        // The colour work runs on the Default dispatcher in the page's lifecycle scope, so it is
        // cancelled when the page is destroyed.
        page.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Default, block = app.allavio.ScreenshotCoroutine(result, region, page) as suspend CoroutineScope.() -> Unit)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        // Reads the system insets for the type mask passed here.
        val systemInsets = insets.getInsets(647)
        val downloadTipContainer: View = (delegate as DownloadTipBinding).downloadTipContainer
        // Only the bottom padding changes, taking the bottom inset so the tip sits above the
        // system bars. The other three paddings are kept as they were.
        downloadTipContainer.setPadding(
            downloadTipContainer.paddingLeft,
            downloadTipContainer.paddingTop,
            downloadTipContainer.paddingRight,
            systemInsets.bottom
        )
        // The insets are returned unconsumed, so other listeners still receive them.
        return insets
    }

    /**
     * Updates the existing RoomInfo in place and writes it back, so that LiveData observers are
     * notified. If no RoomInfo is held yet, the state is dropped.
     */
    override fun onRoomState(state: ControllerRoomState) {
        val roomInfo = (delegate as ScreenActivity).screenViewModel().roomState
        (roomInfo.value as RoomInfo?)?.let { info ->
            info.state = state
            roomInfo.value = info
        }
    }

    /**
     * Logs the offset, posts it as a ScrollEndEvent, then restarts the toolbar's auto-hide. This
     * path needs a ScreenToolbarFragment as delegate.
     */
    fun onScrollEnd(position: Float) {
        AppLog.info("scroll end $position")
        ConfigHolder.DEFAULT_CONFIG.post(ScrollEndEvent(position))
        (delegate as ScreenToolbarFragment).scheduleAutoHide()
    }

    /**
     * Shows the connect error's message when it is non-empty, otherwise the generic string, and
     * then closes the screen.
     */
    override fun onStreamStopped() {
        val s1 = resString(2131952181)
        val activity = delegate as ScreenActivity
        // A session that ended on a connect error (the PC is offline, ...) says why.
        activity.showToast(activity.sessionController?.connectError?.errorMsg?.takeIf { it.isNotEmpty() } ?: s1)
        // finish runs inside a launched block on the activity rather than directly in this
        // callback.
        activity.launch { activity.finish() }
    }

    /**
     * A start event also shows a message and closes the screen, just as a stop does.
     */
    override fun onStreamStarted() {
        val s1 = resString(2131952428)
        val activity = delegate as ScreenActivity
        activity.showToast(s1)
        activity.launch { activity.finish() }
    }

    /**
     * Forwards the connection state unchanged to the view model.
     */
    override fun onPeerConnectionState(state: PeerConnectionState) {
        (delegate as ScreenActivity).screenViewModel().updatePeerConnectionState(state)
    }

    /**
     * Cancellation leaves the card untinted.
     */
    override fun onCancel(request: LoadRequest) {

    }

}
