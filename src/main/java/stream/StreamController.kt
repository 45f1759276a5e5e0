package stream

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.ComposeFunction
import app.connect2.ConnectedDevice
import app.connect2.RemoteDevice
import app.controller.RemoteDeviceSession
import app.protocol.SettingRangeConfig
import capability.ScreenRefreshRate
import channel.ChannelMessage
import host.DesktopHost
import host.MobileHost
import host.RemoteHost
import kotlinx.coroutines.flow.MutableSharedFlow

/** The capture settings version the remote PC reported; below 1 its capture settings are not ready. */
data class CaptureCapability(val version: Int)

/** The highest quality level (a quality ordinal) this phone decodes smoothly. */
data class QualityLimit(val maxLevel: Int)

/**
 * The screen session's side of the streamer: sends control messages and input events to the remote
 * PC through the device's [RemoteDeviceSession] and keeps what the PC reported about its screens.
 */
class StreamController(val controller: RemoteDeviceSession) {

    /** Each remote screen's refresh rate, as last reported with the screen list. */
    val screenRefreshRates: LiveData<List<ScreenRefreshRate>> = MutableLiveData(emptyList())

    /** Null until the decoder's limit is known. */
    val qualityLimit: LiveData<QualityLimit?> = MutableLiveData(null)

    /** Told when the stream lags while the user is giving input (the lagging hint). */
    var callback: (() -> Any?)? = null

    /** A desktop when the peer is one of the user's own PCs on the desktop platform. */
    val host: RemoteHost
        get() {
            val device = controller.device
            return if (device is ConnectedDevice && device.isTargetPlatform) DesktopHost else MobileHost
        }

    /** The device on the other end. */
    val device: RemoteDevice
        get() = controller.device

    /** The remote client's version as the device list reports it; "" when not known. */
    fun peerVersion(): String = (controller.device as? ConnectedDevice)?.version ?: ""

    /** The remote PC's capture settings version (see [captureCapability]). */
    fun getInfo(): CaptureCapability = captureCapability()

    /** Sends a command of the control channel, in order with the commands sent before it. */
    fun send(command: ComposeFunction) {
        controller.sendControlDataAsync(command.buildMessage())
    }

    fun dispatch(action: ComposeFunction) = send(action)

    fun sendAction(action: ComposeFunction) = send(action)

    fun captureCapability(): CaptureCapability = CaptureCapability(controller.getProtocolVersion().captureSetting)

    fun send(message: ChannelMessage) {
        controller.sendControlEvent2(message.toJson().toString())
    }

    /** Sent in order after the messages sent before it. */
    fun sendReliable(message: ChannelMessage) {
        val content = message.toJson().toString()
        synchronized(this) {
            controller.sendControlEvent2(content)
        }
    }

    fun sendRawEvent(event: String) {
        controller.sendControlEvent2(event)
    }

    fun updateRefreshRates(rates: List<ScreenRefreshRate>) {
        (screenRefreshRates as MutableLiveData<List<ScreenRefreshRate>>).postValue(rates)
    }

    fun updateQualityLimit(limit: QualityLimit?) {
        (qualityLimit as MutableLiveData<QualityLimit?>).postValue(limit)
    }

    fun notifyLagging() {
        callback?.invoke()
    }

    /**
     * The settings of a MuMu instance with the ranges the PC allows for them, as each emulator
     * metrics report brings them (asked for with ConfigUpdateAction); the emulator settings dialog
     * fills its views from the entry of its instance.
     */
    val instanceFlow = MutableSharedFlow<SettingRangeConfig>(extraBufferCapacity = 8)

    fun updateInstanceSettings(config: SettingRangeConfig) {
        instanceFlow.tryEmit(config)
    }
}
