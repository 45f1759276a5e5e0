package app.controller

import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.net.toFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.action.BaseMessageHandler
import app.action.RpcRequestHandler
import app.action.AbstractRpcResponseHandler
import app.action.SimpleActionFeatureFlagHandler
import app.action.TimedRequest
import app.action.FileAskRequest
import app.action.FileInfoResponseHandler
import app.action.FileListRequest
import app.action.FileTransferRequest
import app.action.FtpBytesRequest
import app.action.FtpProgressHandler
import app.action.FtpQuotaRequest
import app.action.FtpResultHandler
import app.action.FtpStatusHandler
import app.action.AbstractFtpResponseHandler
import app.action.PayloadAction
import app.error2.RemoteError
import app.error2.TransferFailure
import app.error2.UnknownTransferFailure
import app.protocol.FileError
import app.protocol.FileInfo
import app.protocol.FileOpStrategy
import app.protocol.FileTransferFtpConstants
import app.room.ParsedSuccess
import app.room.RpcFailure
import app.serial.DuplicateAction
import app.serial.FileType
import app.transfer3.TransferFileUtils
import app.transfer3.TransferIdGenerator
import app.util2.ContextUtil
import com.ixsavo.file.api.model.TransferFile
import java.io.File
import java.io.InputStream
import okio.ByteString.Companion.toByteString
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
import app.transfer2.ObnoDexPlugin

/**
 * The session with one remote device. The connect process (a state machine) joins the room and
 * drives the streamer's controller service; this class holds the room handle, tells the registered
 * callbacks what happens, and sends requests and control events to the peer.
 */
class RemoteDeviceSession(val device: RemoteDevice) : StreamerControllerCallback {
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

    /** The last peer connection state the service reported; kPeerDisconnected until the first report. */
    val peerState = AtomicReference(PeerConnectionState.kPeerDisconnected)

    /** The connect process's state, as [statusLiveData] holds it; the screen observes it under this name. */
    val connectionState: LiveData<ConnectState>
        get() = statusLiveData

    /** The latest QoS report of the room; set on the main thread each time the service reports. */
    val networkQuality: LiveData<StatsInfo> = MutableLiveData()

    /** The current delay in ms of the room's first media stream, from the latest QoS report. */
    val latency: LiveData<Int> = MutableLiveData()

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

    fun removeStreamerCallback(callback: StreamerCallback) = removeCallback(callback)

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

    /**
     * Ends the session's room; the screen calls it when it closes. While a task of this device is
     * queued or going up or down, the room stays for it: the transfer service calls
     * finishTransferring once the device's last task ended, which comes back here.
     */
    fun release() {
        mainScope.launch {
            val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
                ?: throw IllegalStateException("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(plugin)
            if (!(plugin as ObnoDexPlugin).getTransferService().getTasksByDevice(device.deviceId)) releaseRoom()
        }
    }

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
            else -> Log.w("[${Logger2.tagPrefix}][RemoteDeviceSession]", "unknown action $action")
        }
    }

    /**
     * Suspends until the reply, a timeout or a cancel; requests the peer does not support fail at
     * once.
     */
    suspend fun sendRpcRequest(request: TimedRequest): ParseResult {
        val result = suspendCancellableCoroutine<Any?> { cont ->
            rpcClient.scope.launch { PostRequestJob(this@RemoteDeviceSession, request, cont).run() }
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

    /**
     * A download's listener on this session (app.transfer3's download listener). requestDownload
     * tells the one registered for its task how the PC answered: the task id the PC's asks, blocks
     * and finishes carry and the files it is going to send, a new local target, or the end of the
     * download before any file (nothing to send, or a failure).
     */
    interface DownloadListener {
        val downloadTaskId: Long
        suspend fun onDownloadStart(index: Int, files: List<TransferFile>)
        suspend fun onDownloadTargetChanged(path: String)
        suspend fun onDownloadEnd(error: TransferFailure?)
    }

    /**
     * An upload's listener on this session (app.transfer3's sender registers one while it
     * transfers): sendFile tells the one for its task (uploadId, the task's uuid) how many of the
     * task's bytes the PC has confirmed.
     */
    interface UploadListener {
        val uploadId: String
        suspend fun onUploadProgress(sent: Long, total: Long)
    }

    /**
     * Asks the PC to send downloadPath (a file or a folder) to targetPath on this phone. A resumed
     * download asks only for the files still left (fileList); a fresh one applies renameAction to a
     * target that is already there. The PC answers with the file list and then sends each file
     * (FileAskMessage, FileDataMessage, FileFinishMessage), which the task's listener handles; the
     * answer to this request goes to that listener.
     */
    suspend fun requestDownload(
        taskId: Long,
        downloadPath: String,
        targetPath: Uri,
        resume: Boolean,
        fileList: List<TransferFile>,
        renameAction: DuplicateAction
    ) {
        val listener = callbacks.filterIsInstance<DownloadListener>().firstOrNull { it.downloadTaskId == taskId }
        if (listener == null) {
            Log.w("[${Logger2.tagPrefix}][RemoteDeviceSession]", "requestDownload: $taskId has no listener")
            return
        }
        // A resume with nothing left has finished already.
        if (resume && fileList.isEmpty()) {
            listener.onDownloadEnd(null)
            return
        }
        val target = targetPath.toFile()
        if (!resume && target.exists()) {
            when (renameAction) {
                DuplicateAction.SKIP -> {
                    listener.onDownloadEnd(null)
                    return
                }
                // Keeps the existing copy and downloads beside it under a free name.
                DuplicateAction.RENAME -> {
                    val free = TransferFileUtils.findAvailableFile(target, target.isDirectory)
                    listener.onDownloadTargetChanged(Uri.fromFile(free).toString())
                }
                // A file is removed only once the PC has accepted the download (below); a folder
                // takes the files in beside those it holds.
                DuplicateAction.OVERRIDE -> {}
            }
        }
        // The PC's task id; each download gets a fresh one.
        val index = TransferIdGenerator.nextId.incrementAndGet()
        val files = if (resume) fileList.map { FileInfo(relPath = it.uri, size = it.size, modifiedTime = it.modifyTimestamp) } else emptyList()
        val compressed = roomConfig.fileTransferFtp >= FileTransferFtpConstants.FF_FILE_TRANSFER_FTP_LIST_COMPRESS.value
        Log.i("[${Logger2.tagPrefix}][RemoteDeviceSession]", "requestDownload: $taskId as $index, ${files.size} files")
        when (val result = sendRpcRequest(FileListRequest(index, downloadPath, files, compressed))) {
            is ParsedSuccess -> {
                val response = result.value as? FileInfoResponseHandler
                if (response == null || response.error != FileError.FT_SUCCEEDED) {
                    listener.onDownloadEnd(RemoteError(response?.error?.value ?: FileError.FT_PROTOCOL_ERROR.value, "req download error"))
                    return
                }
                // The PC's paths use backslashes on Windows.
                val list = response.files.orEmpty().map {
                    TransferFile("", it.relPath.replace('\\', '/'), FileType.FILE, it.modifiedTime, it.size, "")
                }
                // The listener takes no file of the PC before onDownloadStart, so it finds the name free.
                if (!resume && renameAction == DuplicateAction.OVERRIDE && target.isFile) target.delete()
                listener.onDownloadStart(index, list)
            }
            is RpcFailure -> listener.onDownloadEnd(RemoteError(result.rpcError.ordinal, "req download ${result.rpcError}"))
        }
    }

    /**
     * Sends an answer to a request the PC made (a PayloadAction, e.g. the confirmation of a file
     * or block it sent) on the file-data channel, the channel requests arrive on. Null sends nothing.
     */
    suspend fun reply(reply: Any?) {
        val action = reply as? PayloadAction ?: return
        controllerService().sendFileData(roomId.get(), action.toMessage())
    }

    /**
     * Sends the phone's file or folder transferUri to targetPath on the PC. A new task (no
     * remoteId) first asks the PC to receive it, with conflictPolicy for a name that is taken there;
     * uuid lets the PC find the partial files of a task that was paused or restarted. onStart gets
     * the PC's task id and the files. Each file is announced (the PC answers with the point to go on
     * from), sent in blocks and completed. A refusal by the PC fails with a TransferFailure.
     */
    suspend fun sendFile(
        uuid: String,
        name: String,
        transferUri: String,
        targetPath: String,
        remoteId: Int?,
        restart: Boolean,
        paused: Boolean,
        conflictPolicy: DuplicateAction,
        onStart: suspend (Int, List<TransferFile>) -> Unit,
    ): Result<Unit> {
        val sources = localSources(Uri.parse(transferUri), name)
        if (sources.isEmpty()) return Result.failure(UnknownTransferFailure())
        val files = sources.map { TransferFile(it.relPath.substringAfterLast('/'), it.relPath, FileType.FILE, it.modified, it.size, "") }
        Log.i("[${Logger2.tagPrefix}][RemoteDeviceSession]", "sendFile: $uuid ${files.size} files, remote $remoteId restart $restart paused $paused")
        val index = remoteId ?: run {
            val id = TransferIdGenerator.nextId.incrementAndGet()
            val strategy = when (conflictPolicy) {
                DuplicateAction.RENAME -> FileOpStrategy.FOS_RENAME
                DuplicateAction.SKIP -> FileOpStrategy.FOS_SKIP
                DuplicateAction.OVERRIDE -> FileOpStrategy.FOS_OVERRIDE
            }
            val infos = ArrayList(files.map { FileInfo(relPath = it.uri, size = it.size, modifiedTime = it.modifyTimestamp) })
            val compressed = roomConfig.fileTransferFtp >= FileTransferFtpConstants.FF_FILE_TRANSFER_FTP_LIST_COMPRESS.value
            ftpCheck(sendRpcRequest(FileTransferRequest(uuid, id, targetPath, compressed, strategy, infos)), "req receive")?.let { return Result.failure(it) }
            id
        }
        onStart(index, files)
        val progress = callbacks.filterIsInstance<UploadListener>().firstOrNull { it.uploadId == uuid }
        val total = sources.sumOf { it.size }
        // Bytes of the files before the current one, and of the current one up to its offset.
        var done = 0L
        sources.forEachIndexed { i, source ->
            val order = i + 1
            val ask = sendRpcRequest(FileAskRequest(index, order, source.size, source.modified))
            ftpCheck(ask, "ask file")?.let { return Result.failure(it) }
            var offset = ((ask as ParsedSuccess).value as? FtpProgressHandler)?.startTime ?: 0L
            progress?.onUploadProgress(done + offset, total)
            source.open().use { input ->
                var skipped = 0L
                while (skipped < offset) {
                    val n = input.skip(offset - skipped)
                    if (n <= 0) break
                    skipped += n
                }
                val buffer = ByteArray(BLOCK_SIZE)
                var block = 0
                while (offset < source.size) {
                    val read = input.read(buffer)
                    if (read <= 0) break
                    val sent = sendRpcRequest(FtpBytesRequest(index, order, block++, buffer.toByteString(0, read)))
                    ftpCheck(sent, "send block")?.let { return Result.failure(it) }
                    offset += read
                    progress?.onUploadProgress(done + offset, total)
                }
            }
            done += source.size
            ftpCheck(sendRpcRequest(FtpQuotaRequest(index, order, FileError.FT_SUCCEEDED)), "complete file")?.let { return Result.failure(it) }
        }
        // The task as a whole (file place -1) ends, as a download's end is reported.
        ftpCheck(sendRpcRequest(FtpQuotaRequest(index, -1, FileError.FT_SUCCEEDED)), "complete task")?.let { return Result.failure(it) }
        return Result.success(Unit)
    }

    /** Null when the PC answered a file request with FT_SUCCEEDED, else the failure to end with. */
    private fun ftpCheck(result: app.room.ParseResult, what: String): TransferFailure? {
        val error = when (result) {
            is ParsedSuccess -> (result.value as? AbstractFtpResponseHandler)?.error ?: FileError.FT_PROTOCOL_ERROR
            is RpcFailure -> return RemoteError(result.rpcError.ordinal, "$what ${result.rpcError}")
        }
        return if (error == FileError.FT_SUCCEEDED) null else RemoteError(error.value, "$what error")
    }

    /** One file to upload: its path relative to the sent item (the item's name first). */
    private class LocalSource(val relPath: String, val size: Long, val modified: Long, val open: () -> InputStream)

    /**
     * The files of a file or folder on this phone: a file: uri or path (a folder is walked), or a
     * content: uri of one document, named name.
     */
    private fun localSources(uri: Uri, name: String): List<LocalSource> {
        if (uri.scheme == "content") {
            val resolver = ContextUtil.getApplication().contentResolver
            val size = resolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { c ->
                if (c.moveToFirst()) c.getLong(0) else -1L
            } ?: -1L
            if (size < 0) return emptyList()
            return listOf(LocalSource(name, size, 0L) { resolver.openInputStream(uri) ?: throw java.io.FileNotFoundException(uri.toString()) })
        }
        val root = File(uri.path ?: return emptyList())
        if (!root.exists()) return emptyList()
        return root.walkTopDown().filter { it.isFile }.map { file ->
            val rel = if (file == root) name else name + "/" + file.relativeTo(root).invariantSeparatorsPath
            LocalSource(rel, file.length(), file.lastModified()) { file.inputStream() }
        }.toList()
    }

    private companion object {
        /** Bytes per block of an upload. */
        const val BLOCK_SIZE = 204800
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
        peerState.set(state)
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
        mainScope.launch {
            (networkQuality as MutableLiveData<StatsInfo>).value = statsInfo
            (latency as MutableLiveData<Int>).value = statsInfo.defaultStreamStatsInfo.currentDelay.toInt()
        }
        callbacks.forEach { it.onQosStats(statsInfo) }
    }

    override fun onFrameChange(videoContent: VideoContent) {
        // The screens update their views (the loading view, the picture) on a frame change.
        mainScope.launch { callbacks.forEach { it.onFrameChange(videoContent) } }
    }
}
