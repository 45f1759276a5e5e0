package app.controller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.action.BaseMessageHandler
import app.action.RpcRequestHandler
import app.action.AbstractRpcResponseHandler
import app.action.SimpleActionFeatureFlagHandler
import app.action.TimedRequest
import app.connect2.ConnectState
import app.connect2.RemoteDevice
import app.connect2.StreamerCallback
import app.protocol.ConnectOptions
import app.protocol.FeatureFlag
import app.room.ParseResult
import app.stacktrace.Logger2
import com.ixsavo.streamer.StatsInfo
import com.ixsavo.streamer.api.IPluginStreamer
import com.ixsavo.streamer.api.service.IControllerService
import com.ixsavo.streamer.controller.ControllerRoomState
import com.ixsavo.streamer.controller.PeerConnectionState
import com.ixsavo.streamer.controller.StreamerControllerCallback
import com.ixsavo.streamer.controller.VideoContent
import com.ixsavo.streamer.model.AudioRendererConfig
import com.ixsavo.streamer.model.VideoRendererConfig
import com.tencent.mars.xlog.Log
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import app.protocol.Message2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import plugin.PluginManager

/**
 * The session with one remote device. The connect process (a state machine) joins the room and
 * drives the streamer's controller service; this class holds the room handle, tells the registered
 * callbacks what happens, and sends requests and control events to the peer.
 */
class StreamerController2(val device: RemoteDevice) : StreamerControllerCallback {
    /**
     * The streamer room handle; 0 while no room is held.
     */
    val roomId = AtomicLong(0L)

    /**
     * Safe to change while being iterated, so a callback may remove itself when called.
     */
    val callbacks: MutableSet<StreamerCallback> = CopyOnWriteArraySet()

    /**
     * Render calls run one at a time, in the order they were launched.
     */
    val workContext: CoroutineContext = Dispatchers.IO.limitedParallelism(1)

    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val rpcClient: RpcHandler by lazy { ControllerFactory(this, 0).invoke() as RpcHandler }

    private val connectProcess: RoomConnectProcess by lazy { ControllerFactory(this, 1).invoke() as RoomConnectProcess }

    val statusLiveData: LiveData<ConnectState> = MutableLiveData(ConnectState.DISCONNECTED)

    val connected: LiveData<Boolean> = MutableLiveData(false)

    /**
     * Track ids of the first video and audio track of the room; -1 until one arrives.
     */
    val videoPeerIndex: LiveData<Int> = MutableLiveData(-1)
    val localStreamIndex: LiveData<Int> = MutableLiveData(-1)

    /**
     * The features the peer announced; all zero until it sends them.
     */
    @Volatile
    var roomConfig: FeatureFlag = FeatureFlag()
        private set

    /**
     * The last room state the service reported; kControllerRoomUnknown until the first report.
     */
    val roomState = AtomicReference(ControllerRoomState.kControllerRoomUnknown)

    var connectOptions: ConnectOptions? = null
        private set
    var reportSessionId: String = ""
        private set

    fun addCallback(callback: StreamerCallback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: StreamerCallback) {
        callbacks.remove(callback)
    }

    fun addStreamerCallback(callback: StreamerCallback) = addCallback(callback)

    /** The features the peer announced; the feature versions tell which protocol it speaks. */
    fun getProtocolVersion(): FeatureFlag = roomConfig

    /**
     * Starts or retries the connection with these options; the session id tags the connection in
     * the reports.
     */
    fun connectRoom(options: ConnectOptions, sessionId: String) {
        connectOptions = options
        reportSessionId = sessionId
        connectProcess.sendMessage(4, param = options)
    }

    fun forceDisconnect() {
        connectProcess.sendMessage(10)
    }

    fun forceExit() {
        connectProcess.sendMessage(2)
    }

    fun releaseRoom() {
        forceDisconnect()
        forceExit()
    }

    /** Ends the session's room; the screen calls it when it closes. */
    fun release() = releaseRoom()

    /**
     * Actions the connect process reports: 0 the device name from the join reply, 1 a
     * ConnectState, 2 a ConnectError, 3 the room handle after login, 4 the connection dropped
     * (callbacks may reconnect), 5 the room was left.
     */
    fun dispatchAction(action: Int, vararg params: Any?) {
        val args = arrayOf<Any?>(*params)
        when (action) {
            0 -> mainScope.launch { setDeviceNameCoroutine(args) }
            1 -> mainScope.launch {
                val state = args[0] as ConnectState
                (statusLiveData as MutableLiveData<ConnectState>).value = state
                (connected as MutableLiveData<Boolean>).value = state == ConnectState.CONNECTED
                notifyConnectStateCoroutine(args)
            }
            2 -> mainScope.launch { notifyConnectErrorCoroutine(args) }
            3 -> {
                roomId.set(args[0] as Long)
                controllerService().setRoomCallback(roomId.get(), this)
                mainScope.launch(block = ControllerFlushNotifier(this, null) as suspend CoroutineScope.() -> Unit)
            }
            4 -> mainScope.launch(block = ControllerCloseNotifier(this, null) as suspend CoroutineScope.() -> Unit)
            5 -> {
                // The service drops the handle's callback on exit; the next room records its tracks
                // anew.
                roomId.set(0L)
                mainScope.launch {
                    (videoPeerIndex as MutableLiveData<Int>).value = -1
                    (localStreamIndex as MutableLiveData<Int>).value = -1
                }
                mainScope.launch(block = ControllerStopNotifier(this, null) as suspend CoroutineScope.() -> Unit)
            }
            else -> Log.w("[${Logger2.tagPrefix}][StreamerController2]", "unknown action $action")
        }
    }

    /**
     * Suspends until the reply, a timeout or a cancel; requests the peer does not support fail at
     * once.
     */
    suspend fun sendRpcRequest(request: TimedRequest): ParseResult {
        val result = suspendCancellableCoroutine<Any?> { cont ->
            rpcClient.scope.launch { PostRequestJob(this@StreamerController2, request, cont).run() }
        }
        return result as ParseResult
    }

    /** Sends a control message to the peer off the caller's thread, in launch order. */
    fun sendControlDataAsync(message: Message2) {
        mainScope.launch(workContext) { controllerService().sendControlData(roomId.get(), message) }
    }

    fun sendControlEvent2(content: String) {
        controllerService().sendControlEvent(roomId.get(), content)
    }

    suspend fun startVideo(config: VideoRendererConfig) {
        StartVideoJob(this, config).run()
    }

    suspend fun startAudio(config: AudioRendererConfig) {
        StartAudioJob(this, config).run()
    }

    suspend fun stopAudio(trackId: Int) {
        StopAudioJob(this, trackId).run()
    }

    private fun controllerService(): IControllerService {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
            ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        return (plugin as IPluginStreamer).controllerService
    }

    override fun onConnectionState(state: PeerConnectionState, reason: Int) {
        // The connect process goes on when the peer connects (3) and ends the room when it is lost (5).
        when (state) {
            PeerConnectionState.kPeerConnected -> connectProcess.sendMessage(3)
            PeerConnectionState.kPeerError, PeerConnectionState.kPeerDisconnected -> connectProcess.sendMessage(5)
            else -> {}
        }
        mainScope.launch(block = PeerStateNotifier(this, state, reason, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onRoomState(state: ControllerRoomState, reason: Int) {
        roomState.set(state)
        mainScope.launch(block = RoomStateNotifier(this, state, reason, null) as suspend CoroutineScope.() -> Unit)
        // Kicked out by another controller: the callbacks end their screens.
        if (state == ControllerRoomState.kControllerRoomKickOut) {
            mainScope.launch(block = ControllerStartNotifier(this, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onReceiveMediaTrack(trackId: Int, mediaType: String) {
        mainScope.launch { notifyMediaTrackCoroutine(mediaType, trackId) }
    }

    override fun onRemoveMediaTrack(trackId: Int, mediaType: String) {
        mainScope.launch { notifyMediaTrackRemovedCoroutine(mediaType, trackId) }
    }

    override fun onReceiveControlData(data: BaseMessageHandler) {
        if (data is SimpleActionFeatureFlagHandler) {
            data.feature?.let { roomConfig = it }
            // The features arrived: stop asking for them.
            connectProcess.sendMessage(8)
        }
        callbacks.forEach { it.onReceiveControlData(data) }
    }

    override fun onReceiveControlData(data: String) {
        callbacks.forEach { it.onReceiveControlData(data) }
    }

    override fun onReceiveTextData(data: BaseMessageHandler) {
        callbacks.forEach { it.onReceiveTextData(data) }
    }

    override fun onReceiveRpcRequest(rpcRequest: RpcRequestHandler) {
        callbacks.forEach { it.onReceiveRpcRequest(rpcRequest) }
    }

    override fun onReceiveRpcResponse(rpcResponse: AbstractRpcResponseHandler) {
        rpcClient.postEvent(RpcMessage(EventType.RESPONSE, rpcResponse))
    }

    override fun onControllerPush(msg: String) {
        callbacks.forEach { it.onControllerPush(msg) }
    }

    override fun onQosStats(statsInfo: StatsInfo) {
        callbacks.forEach { it.onQosStats(statsInfo) }
    }

    override fun onFrameChange(videoContent: VideoContent) {
        callbacks.forEach { it.onFrameChange(videoContent) }
    }
}
