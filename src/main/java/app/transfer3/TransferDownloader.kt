/*
 * Downloads one file or a directory tree from a remote device session into local storage, and
 * keeps a checkpoint so that a paused download can resume. prepare checks on its own IO scope
 * whether the target already exists. If it does, preparation waits on a semaphore until
 * commitPreparing supplies a DuplicateAction, and then onPreparedInternal is queued on the serial
 * handler channel. resume registers a DownloadMessageListener and launches transferAsync, which
 * sends the download request and replies to each HandleResult pushed through an unbounded channel.
 * processFileAsk, processFileData and processFileFinish produce those results: they open a
 * ".dltmp" temporary file, write data into it and, on finish, rename it to its final name. Work
 * that changes task state is queued as CallbackTask on handler so it runs in order with the
 * owner's other commands.
 */
package app.transfer3

import app.action.FeatureUtils.Companion.isAtLeastV3
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import androidx.core.net.toFile
import app.action.FeatureUtils
import app.action.FtpQuotaRequest
import app.action.FileAskMessage
import app.action.FileDataMessage
import app.action.FileFinishMessage
import app.controller.RemoteDeviceSession
import app.serial.DuplicateAction
import app.error2.DiskSpaceFailure
import app.error2.FileAccessFailure
import app.error2.FileIOFailure
import app.error2.FileInfoFailure
import app.error2.FileNotOpenedFailure
import app.error2.FileVersionMismatchFailure
import app.error2.IllegalStateFailure
import app.error2.RemoteError
import app.error2.RenameFileFailure
import app.error2.StorageRestrictedFailure
import app.error2.TransferFailure
import app.error2.UnknownTransferFailure
import app.protocol.FileError
import app.stacktrace.Logger2
import app.storage.StorageUtils
import app.sync.RoomServicePlugin
import com.ixsavo.file.api.model.TransferFile
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import plugin.PluginManager
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import app.transfer3.SuspendCallbackWrapper as CallbackTask

private const val TAG = "TransferDownloader2"

/**
 * Every owner callback receives taskId as its first argument; a null checkpoint starts the task
 * with an empty DownloadCheckpoint, and paused seeds the flag that resume reads to decide whether
 * to continue from the checkpoint.
 */
class TransferDownloader(
    internal val scope: CoroutineScope,
    // 串行callback
    internal val handler: Channel<TaskCommand>,
    internal val taskId: Long,
    internal val name: String,
    internal val deviceId: String,
    internal val deviceName: String,
    internal val isDirectory: Boolean,
    private val downloadPath: String,
    targetPath: String,
    checkpoint: DownloadCheckpoint?,
    private var paused: Boolean,
    private val onDownloadCheckpointUpdated: (Long, DownloadCheckpoint) -> Unit,
    private val onDownloadCheckpointClean: (Long) -> Unit,
    internal val onPrepared: suspend (Long) -> Unit,
    private val onStartedTransfer: suspend (Long, Long) -> Unit,
    internal val onTargetPathChanged: suspend (Long, String) -> Unit,
    internal val onProgressChanged: suspend (Long, Float, Int, Long) -> Unit,
    private val onPaused: suspend (Long, TransferFailure) -> Unit,
    internal val onFinished: suspend (Long) -> Unit,
    private val onError: suspend (Long, TransferFailure) -> Unit
) : TransferSession {
    /**
     * Registered on the session in resume and removed in recycleResources or when a later resume
     * replaces it.
     */
    private var listener: DownloadMessageListener? = null

    /**
     * Runs transferAsync in the constructor scope; recycleResources cancels it.
     */
    private var job: Job? = null
    internal var progressJob: Job? = null
    /**
     * Carries HandleResult values to transferAsync; closing it ends that coroutine's receive loop.
     */
    private var channel: Channel<HandleResult>? = null
    /**
     * Set in onStartInternal to the bytes already finished plus the sizes of the files announced
     * for this run.
     */
    internal var totalSize = 0L

    /**
     * Channel position just before the latest data write in processFileData; volatile so readers
     * on other threads see the newest value.
     */
    @Volatile
    internal var transferPosition = 0L
    internal var lastProgressTime = 0L
    internal var lastProgressBytes = 0L
    /** Last reported speed in bytes per second, smoothed into the next sample. */
    internal var lastSpeed = 0

    /** The progress fields under the names the progress step uses. */
    internal var totalBytes: Long
        get() = totalSize
        set(value) { totalSize = value }
    /**
     * Backed by lastProgressBytes.
     */
    internal var timestamp: Long
        get() = lastProgressBytes
        set(value) { lastProgressBytes = value }
    /**
     * Backed by lastProgressTime.
     */
    internal var resumeOffset: Long
        get() = lastProgressTime
        set(value) { lastProgressTime = value }
    internal var errorCount = 0
    /**
     * Grows by data.size for each data message written in processFileData; transferredBytes
     * reports it.
     */
    private val curPosition = AtomicLong(0L)
    /**
     * Holds the duplicate-target semaphore while preparation waits for commitPreparing; it is null
     * whenever no such decision is pending.
     */
    internal val lock = AtomicReference<Semaphore?>()
    /**
     * Reset to RENAME by prepare, replaced by commitPreparing and handed to requestDownload by
     * resume.
     */
    private var renameAction: DuplicateAction = DuplicateAction.RENAME
    /**
     * Compared by enum order in several guards (for example state >= PREPARED in prepare), so
     * those checks depend on the declaration order of TransferState.
     */
    internal var state = TransferState.IDLE

    /**
     * Replaced as a whole by updateCheckpoint and deleteCheckpoint; every change is passed to the
     * owner for saving.
     */
    internal var checkpoint = checkpoint ?: DownloadCheckpoint()
    /**
     * Bytes of files already renamed to their final names; onStartInternal adds the pending file
     * sizes to it to form totalSize.
     */
    internal var completedBytes = this.checkpoint.transferredFileListBufferSize
    internal var pendingFiles: List<TransferFile> = this.checkpoint.transferringFileList.toMutableList()
    internal var targetPath = targetPath

    /**
     * Rebuilt from the checkpoint's map of temporary path to file info, keyed by the file uri, so
     * a resumed run can find the partial file that belongs to each remote file.
     */
    internal val fileList = LinkedHashMap<String, TransferFileLock>().also { hashMap ->
        this.checkpoint.transferringTmpFileList.forEach { (path, info) ->
            hashMap[info.uri] = TransferFileLock(info, File(path))
        }
    }

    /**
     * The flag decides in resume whether the checkpoint's file list is reused, and makes
     * commitPreparing a no-op while it is set.
     */
    private fun changePauseState(paused: Boolean) {
        if (paused == this.paused) {
            return
        }
        Log.i("[${Logger2.prefix}][$TAG]", "changePauseState: $taskId $paused")
        this.paused = paused
    }

    internal fun changeState(state: TransferState) {
        if (state == this.state) {
            return
        }
        Log.i("[${Logger2.prefix}][$TAG]", "changeState: $taskId ${this.state} => $state")
        this.state = state
    }

    /**
     * Resets to an empty checkpoint locally and tells the owner to drop its stored copy.
     */
    internal fun deleteCheckpoint() {
        checkpoint = DownloadCheckpoint()
        Log.i("[${Logger2.prefix}][$TAG]", "deleteCheckpoint: $taskId")
        onDownloadCheckpointClean.invoke(taskId)
    }

    internal fun updateCheckpoint(checkpoint: DownloadCheckpoint) {
        this.checkpoint = checkpoint
        Log.i("[${Logger2.prefix}][$TAG]", "updateCheckpoint: $taskId")
        onDownloadCheckpointUpdated.invoke(taskId, this.checkpoint)
    }

    /**
     * Frees live transfer handles but keeps the fileList entries and their temporary files, so a
     * paused V3 download can continue from them; calls outside TRANSFERRING are ignored.
     */
    internal fun recycleResources() {
        if (state != TransferState.TRANSFERRING) {
            Log.w("[${Logger2.prefix}][$TAG]", "recyclerTransferringResource: $taskId illegal state $state")
            return
        }
        Log.i("[${Logger2.prefix}][$TAG]", "recyclerTransferringResource: $taskId")
        listener?.let {
            getSession()?.removeCallback(it)
            listener = null
        }

        // Closing the channel makes the receive loop in transferAsync end once the queued results
        // are drained.
        channel?.close()
        channel = null
        // Each file lock and RandomAccessFile is closed separately inside runCatching, so one
        // failure does not stop the rest from being released.
        fileList.values.forEach { transferFileLock ->
            runCatching {
                transferFileLock.lock?.takeIf { it.isValid }?.release()
            }
            transferFileLock.lock = null

            runCatching {
                transferFileLock.channel?.close()
            }
            transferFileLock.channel = null
        }
        // After this, reportStatus sends nothing, which is why every caller reports the status
        // before recycling.
        startIndex = null
        job?.cancel()
        job = null
    }

    /**
     * Deletes every temporary file known to fileList and forgets the progress of finished files;
     * pause, stop and onStopInternal call it only after recycleResources has closed the open
     * handles.
     */
    internal fun clearTransferringResource() {
        Log.i("[${Logger2.prefix}][$TAG]", "clearTransferringResource: $taskId")
        fileList.values.forEach { transferFileLock ->
            runCatching {
                transferFileLock.lock?.takeIf { it.isValid }?.release()
                transferFileLock.file.delete()
            }.exceptionOrNull()?.let {
                Logger2.e(TAG, "clearTransferringResource: ", it)
            }
        }
        completedBytes = 0
        fileList.clear()
        pendingFiles = emptyList()
    }

    /**
     * Throws IllegalStateException when no RoomServicePlugin is registered, installs the plugin
     * found and returns null when the device with deviceId is not in its room service.
     */
    private fun getSession(): RemoteDeviceSession? {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        return (plugin as RoomServicePlugin).roomService.getDevice(deviceId)
    }

    /**
     * Sends nothing until onStartInternal has stored startIndex or when the device is gone; the
     * request is launched in scope, so this returns before it is sent.
     */
    internal fun reportStatus(stcode: FileError) {
        val index = startIndex ?: return
        val dev = getSession() ?: return
        scope.launch {
            dev.sendRpcRequest(FtpQuotaRequest(index, -1, stcode))
        }
    }

    /**
     * While preparing, pausing only cancels the prepare scope and drops the pending decision;
     * while transferring, the outcome depends on the remote room config.
     */
    override suspend fun pause() {
        when (state) {
            TransferState.PREPARING -> {
                prepareScope?.cancel()
                prepareScope = null
                lock.set(null)
                transferAction = null
            }

            TransferState.TRANSFERRING -> {
                val fea = getSession()?.roomConfig
                // With a V3 or newer config the temporary files and checkpoint are kept and the
                // paused flag is set, so the next resume continues from them.
                if (fea != null && fea.isAtLeastV3()) {
                    reportStatus(FileError.FT_PAUSED)
                    changePauseState(true)
                    recycleResources()
                } else {
                    // Otherwise a pause is handled like a cancel: the remote side is told
                    // FT_CANCELED and all partial data and the checkpoint are discarded.
                    reportStatus(FileError.FT_CANCELED)
                    changePauseState(false)
                    recycleResources()
                    clearTransferringResource()
                    deleteCheckpoint()
                }
            }

            else -> Unit
        }
        Log.i("[${Logger2.prefix}][$TAG]", "pause: $taskId")
        changeState(TransferState.IDLE)
    }

    /**
     * Unlike pause, stop always discards partial files and the checkpoint and clears the paused
     * flag, so a later resume starts from scratch.
     */
    override suspend fun stop() {
        when (state) {
            TransferState.PREPARING -> {
                prepareScope?.cancel()
                prepareScope = null
                lock.set(null)
                transferAction = null
            }

            TransferState.TRANSFERRING -> {
                // The status goes out first because recycleResources clears startIndex, which
                // reportStatus needs.
                reportStatus(FileError.FT_CANCELED)
                recycleResources()
                clearTransferringResource()
                deleteCheckpoint()
            }

            else -> Unit
        }
        Log.i("[${Logger2.prefix}][$TAG]", "stop: $taskId")
        changeState(TransferState.IDLE)
        changePauseState(false)
    }

    /**
     * Counts data units written by processFileData, not the file sizes announced in
     * onStartInternal.
     */
    override fun transferredBytes(): Long = curPosition.get()

    /**
     * Own scope for preparation, cancelled by pause and stop, so a pending duplicate question
     * never outlives the task's preparing state.
     */
    internal var prepareScope: CoroutineScope? = null
    /**
     * True when the target already exists and a DuplicateAction must be supplied through
     * commitPreparing.
     */
    internal var transferAction: Deferred<Boolean>? = null
    /**
     * Remote index from onStartInternal that reportStatus quotes; null outside an active transfer.
     */
    internal var startIndex: Int? = null

    /**
     * Returns DefaultTransferSource.INSTANCE once the task is PREPARED or later, returns the same
     * pending action to a second caller while preparing, and otherwise starts a new preparation.
     */
    override fun prepare(): PrepareResult {
        if (state >= TransferState.PREPARED) {
            Log.i("[${Logger2.prefix}][$TAG]", "prepare: $taskId is prepared $state")
            return DefaultTransferSource.INSTANCE
        }
        // if is preparing, return exist action
        if (state == TransferState.PREPARING) {
            // If the deferred is missing although the state is PREPARING, only a warning is logged
            // and a fresh preparation is started below.
            transferAction?.also {
                return DuplicateCheckAction(it)
            } ?: Log.w("[${Logger2.prefix}][$TAG]", "prepare: duplicated action is null??")
        }
        Log.i("[${Logger2.prefix}][$TAG]", "prepare: $taskId")
        changeState(TransferState.PREPARING)
        // Any earlier preparation is cancelled and its semaphore dropped before the new one
        // starts.
        prepareScope?.cancel()
        this.lock.set(null)
        this.renameAction = DuplicateAction.RENAME
        val paused = paused
        val targetPath = targetPath
        // paused and targetPath are copied above so the async work sees the values from this call
        // even if the fields change later.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val action = scope.async {
            prepareAsync(paused, targetPath)
        }
        scope.launch { prepareJobBody(action) }
        // Whether the target is already there (the user is asked before the download goes on).
        val lock = action
        val prepareAction1 = DuplicateCheckAction(lock)
        this.prepareScope = scope
        this.transferAction = lock
        return prepareAction1
    }

    /**
     * Returns false, meaning no question, when the task is paused or the target file is missing;
     * Uri.toFile requires a file scheme on targetPath.
     */
    private suspend fun prepareAsync(paused: Boolean, targetPath: String): Boolean {
        if (paused || !Uri.parse(targetPath).toFile().exists()) {
            return false
        }
        // prepareJobBody waits on it until commitPreparing decides how to handle the duplicated target
        val duplicateLock = Semaphore(1, 1)
        // Semaphore(1, 1) starts with its only permit taken, so the acquire in prepareJobBody
        // suspends until commitPreparing releases it.
        lock.set(duplicateLock)
        return true
    }

    private suspend fun prepareJobBody(action: Deferred<Boolean>) {
        // Finishes without waiting when prepareAsync returned false; otherwise it waits for the
        // user's choice before the prepared callback is queued.
        if (action.await()) lock.get()?.acquire()
        // Queued on handler like the other callbacks: the service's resume then runs in turn with its
        // commands, not beside a resume already starting this task.
        handler.send(CallbackTask { onPreparedInternal() })
    }

    /**
     * Stores the chosen action before releasing the semaphore, so that resume reads the user's
     * choice once preparation completes; calls while paused, before PREPARING or with no pending
     * lock are ignored.
     */
    override suspend fun commitPreparing(action: DuplicateAction) {
        if (paused) {
            Log.w("[${Logger2.prefix}][$TAG]", "preparingCommitDuplicated: paused")
            return
        }
        if (state < TransferState.PREPARING) {
            Log.w("[${Logger2.prefix}][$TAG]", "preparingCommitDuplicated: $taskId illegal state $state")
            return
        }
        val pl = lock.get()
        if (pl == null) {
            Log.w("[${Logger2.prefix}][$TAG]", "preparingCommitDuplicated: lock is null")
            return
        }
        renameAction = action
        pl.release()
    }

    /**
     * Fails with IllegalStateFailure before PREPARED and with UnknownTransferFailure when the
     * device session is gone; otherwise it switches to TRANSFERRING and starts the transfer
     * coroutine.
     */
    override fun resume(): Result<Unit> {
        Log.i("[${Logger2.prefix}][$TAG]", "downloadDirOrFileTask: $taskId")
        if (state < TransferState.PREPARED) {
            val err = IllegalStateFailure()
            Log.w("[${Logger2.prefix}][$TAG]", "resumeTransfer $taskId illegal state $state")
            return Result.failure(err)
        }
        val dev = getSession() ?: run {
            val err: TransferFailure = UnknownTransferFailure()
            Log.w("[${Logger2.prefix}][$TAG]", "resumeTransfer $deviceId ${err.message}")
            return Result.failure(err)
        }
        changeState(TransferState.TRANSFERRING)
        val renameAction = renameAction
        val targetPath = Uri.parse(targetPath)
        // A resume is asked for only when the task was paused and the checkpoint still lists
        // unfinished files; in any other case the old partial files and checkpoint are wiped
        // first.
        val fileList = if (paused && checkpoint.transferringFileList.isNotEmpty()) {
            checkpoint.transferringFileList
        } else {
            emptyList()
        }
        val canResume = fileList.isNotEmpty()

        if (!canResume) {
            clearTransferringResource()
            deleteCheckpoint()
        }

        channel?.close()
        // Unbounded so the listener never suspends while handing over results.
        val channel = Channel<HandleResult>(Channel.UNLIMITED)
        this.channel = channel
        val listener = DownloadMessageListener(this, canResume, channel, dev)
        // The previous listener is removed so that two listeners never answer the same session.
        this@TransferDownloader.listener?.let { dev.removeCallback(it) }
        this@TransferDownloader.listener = listener
        dev.addCallback(listener)
        // renameAction is copied before launch, so a later commitPreparing cannot change the
        // request of this run.
        job = this.scope.launch {
            transferAsync(
                renameAction = renameAction,
                targetPath = targetPath,
                resume = canResume,
                fileList = fileList,
                device = dev,
                downloadPath = downloadPath,
                channel = channel
            )
        }
        return Result.success(Unit)
    }

    /**
     * Sends the request once, then stays in the loop until recycleResources closes the channel or
     * the job is cancelled.
     */
    private suspend fun transferAsync(
        renameAction: DuplicateAction,
        targetPath: Uri,
        resume: Boolean,
        fileList: List<TransferFile>,
        device: RemoteDeviceSession,
        downloadPath: String,
        channel: Channel<HandleResult>
    ) {
        device.requestDownload(taskId, downloadPath, targetPath, resume, fileList, renameAction)
        // replies to every message handled by the listener, then runs its follow-up action
        for (result in channel) {
            // The reply goes out before the action runs, so for error results the peer gets the
            // error reply before onStopInternal tears the task down.
            device.reply(result.reply())
            result.action?.invoke()
        }
    }

    /**
     * Ignored unless transferring. For example, with 300 bytes already finished and two announced
     * files of 100 and 200 bytes, totalSize becomes 600; the announced list is saved as the
     * checkpoint's pending files.
     */
    internal suspend fun onStartInternal(startIndex: Int, files: ArrayList<TransferFile>) {
        if (state != TransferState.TRANSFERRING) {
            Log.w("[${Logger2.prefix}][$TAG]", "onStartInternal: $taskId illegal state $state")
            return
        }
        Log.i("[${Logger2.prefix}][$TAG]", "onStartInternal: $taskId")
        this.startIndex = startIndex
        totalSize = completedBytes + files.sumOf { it.size }
        pendingFiles = files
        onStartedTransfer(taskId, totalSize)
        updateCheckpoint(checkpoint.copy(transferringFileList = files))
    }

    /**
     * Called through handler after processFileFinish has closed the temporary file; it moves the
     * file into place and records it as finished in the checkpoint.
     */
    internal suspend fun onTransferFileFinishedInternal(file: TransferFile, tmpFile: File) {
        if (state < TransferState.TRANSFERRING) {
            Log.w("[${Logger2.prefix}][$TAG]", "onTransferFileFinishedInternal: $taskId state invalid $state")
            return
        }
        // For example, "a.txt.dltmp" becomes "a.txt" in the same folder.
        val targetFile = File(tmpFile.parentFile, tmpFile.name.removeSuffix(".dltmp"))
        var renamed = true
        // The existence check and the rename run under the shared lock that processFileAsk also
        // holds while choosing names, so two tasks cannot take the same final name.
        TransferFileUtils.lock.withLock {
            if (targetFile.exists()) {
                renamed = false
                Log.w("[${Logger2.prefix}][$TAG]", "rename file: $targetFile exist, task id: $taskId")
            }
            if (renamed && !tmpFile.renameTo(targetFile)) {
                renamed = false
                Log.w("[${Logger2.prefix}][$TAG]", "rename file: rename to $targetFile error, task id: $taskId")
            }
        }
        if (!renamed) {
            onStopInternal(RenameFileFailure(25L, "Task Rename file error", null))
            return
        }
        val uri = Uri.fromFile(targetFile)
        // Only single-file downloads report a path change, and only when the final file differs
        // from the current target.
        if (!isDirectory && uri != Uri.parse(targetPath)) {
            postTargetPathChanged(uri.toString())
        }
        // The finished file moves from the pending list and fileList into completedBytes, and the
        // saved map of temporary files then lists only files still in progress.
        completedBytes += file.size
        fileList.remove(file.uri)
        val files = checkpoint.transferringFileList.toMutableList()
        files.remove(file)
        updateCheckpoint(
            checkpoint.copy(
                transferredFileListBufferSize = completedBytes,
                transferringFileList = files,
                transferringTmpFileList = fileList.values.associate { it.file.toString() to it.info }
            )
        )
    }

    /**
     * fileOrder is one-based. For example, fileOrder 3 gives fileIndex 2 and finishes that file,
     * while fileOrder 0 gives -1 and finishes the whole task; a non-success status stops the task
     * instead.
     */
    internal suspend fun processFileFinish(
        message: FileFinishMessage,
        file: TransferFile?,
        fileLock: TransferFileLock?
    ): HandleResult {
        val index = message.index
        val fileIndex = message.fileOrder - 1
        val status = message.status
        if (status != FileError.FT_SUCCEEDED) {
            // The remote status code is wrapped in RemoteError and handled through onStopInternal
            // on handler.
            postError(RemoteError(status.value))
        } else if (fileIndex >= 0) {
            if (fileLock != null && file != null) {
                val tmpFile = fileLock.file
                runCatching {
                    fileLock.lock?.takeIf { it.isValid }?.release()
                }
                runCatching {
                    fileLock.channel?.close()
                }
                // The lock and channel are released here, but the rename and the checkpoint update
                // are queued so they run in order with other state changes.
                handler.send(CallbackTask { onTransferFileFinishedInternal(file, tmpFile) })
            }
        } else {
            postFinished()
        }
        // The reply is a success in every branch, including when the remote status reported an
        // error.
        return HandleResult({ message.successReply(index) })
    }

    /**
     * Checks free space, works out the local target, and either reopens a matching partial file at
     * its length or creates a new ".dltmp" file; every failure returns an error reply whose action
     * stops the task.
     */
    internal suspend fun processFileAsk(
        message: FileAskMessage,
        file: TransferFile?,
        uri: Uri,
        fileLock: TransferFileLock?,
        resume: Boolean
    ): HandleResult {
        val index = message.index
        val size = message.size
        var spaceAvailable = false
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val fs = StatFs(Environment.getExternalStorageDirectory().path)
            val availableBlocks = fs.availableBlocksLong
            // Free space is block size times available blocks. For example, 4096 × 1000 =
            // 4,096,000 bytes cannot hold a 5,000,000 byte file; an unmounted external storage
            // also counts as no space.
            spaceAvailable = fs.blockSizeLong * availableBlocks >= size
        }
        if (!spaceAvailable) {
            val error = DiskSpaceFailure(22L, "Transfer file out of disk space", null)
            Log.w("[${Logger2.prefix}][$TAG]", "downloadDirOrFileTask: storage space is not available")
            return HandleResult({ message.errorReply(index) }, { onStopInternal(error) })
        }
        if (file == null) {
            val error = FileInfoFailure(23L, "Transfer file info not exist", null)
            Logger2.e(TAG, "downloadDirOrFileTask: file info is null", null)
            return HandleResult({ message.errorReply(index) }, { onStopInternal(error) })
        }
        val fileUri = file.uri
        var targetFile = uri.toFile()
        // In a directory download the remote file uri is resolved under the target folder and must
        // stay inside it.
        if (isDirectory) {
            val baseDir = uri.toFile()
            targetFile = File(baseDir, fileUri)
            // This rejects entries such as "../x" that would resolve outside the target folder.
            if (!isWithinDirectory(baseDir, targetFile)) {
                val error = FileAccessFailure()
                Logger2.e(TAG, "$taskId downloadDirOrFileTask: file path is outside the target directory", error)
                return HandleResult({ message.errorReply(index) }, { onStopInternal(error) })
            }
        }
        return TransferFileUtils.lock.withLock {
            val parentFile = targetFile.parentFile
            // Reads as (exists and is a directory) or (mkdirs succeeded); a null parent takes the
            // failure branch.
            if (parentFile != null && parentFile.isDirectory || parentFile != null && parentFile.mkdirs()) {
                var offset = 0L
                var tmpFile: File? = null
                // Resuming needs a recorded temporary file for this uri; without one a new file is
                // created below as for a fresh download.
                if (resume && fileLock != null) {
                    val lockedFile = fileLock.file
                    val info = fileLock.info
                    var error: TransferFailure? = null
                    if (lockedFile.exists() && lockedFile.canWrite() && lockedFile.canRead()) {
                        // The partial file is reused only when the announced size, modify
                        // timestamp and uri all match the saved info; the write offset is then its
                        // current length.
                        if (message.size == info.size && message.modifyTimestamp == info.modifyTimestamp &&
                            fileUri == info.uri
                        ) {
                            offset = lockedFile.length()
                            tmpFile = lockedFile
                        } else {
                            Log.i(
                                "[${Logger2.prefix}][$TAG]",
                                "$taskId downloadDirOrFileTask: downloading file is not the same version"
                            )
                            error = FileVersionMismatchFailure()
                        }
                    } else {
                        Log.i(
                            "[${Logger2.prefix}][$TAG]",
                            "$taskId downloadDirOrFileTask: downloading file is not exists or can't read/write"
                        )
                        error = FileAccessFailure()
                    }
                    if (error != null) {
                        Logger2.e(TAG, "processFileAsk: $taskId not resumeable", error)
                        return HandleResult({ message.errorReply(index) }, { onStopInternal(error!!) })
                    }
                }
                if (tmpFile == null) {
                    var target = targetFile
                    // looks for a temporary file whose final name is not taken yet
                    do {
                        // Repeats until the temporary name, with ".dltmp" removed, does not clash
                        // with an existing final file; after each clash the search continues from
                        // a new free candidate name.
                        val newTmp = TransferFileUtils.findAvailableFile(File(target.parentFile, target.name + ".dltmp"), false)
                        tmpFile = newTmp
                        val candidate = File(targetFile.parentFile, newTmp.name.removeSuffix(".dltmp"))
                        val duplicated = candidate.exists()
                        if (duplicated) {
                            target = TransferFileUtils.findAvailableFile(candidate, false)
                        }
                    } while (duplicated)
                    // A changed final name is reported only for single-file downloads, where
                    // targetPath names the file itself.
                    if (target.name != targetFile.name) {
                        Log.w("[${Logger2.prefix}][$TAG]", "processFileAsk: $taskId rename target file path")
                        if (!isDirectory) {
                            postTargetPathChanged(Uri.fromFile(target).toString())
                        }
                    }
                    // createNewFile returns false when the file already exists, which is also
                    // treated as an I/O failure.
                    if (!(tmpFile as File).createNewFile()) {
                        val error = FileIOFailure()
                        Log.w(
                            "[${Logger2.prefix}][$TAG]",
                            "$taskId downloadDirOrFileTask: createNewFile $tmpFile failed"
                        )
                        return HandleResult({ message.errorReply(index) }, { onStopInternal(error) })
                    }
                }
                val downloadFile = tmpFile as File
                Log.i("[${Logger2.prefix}][$TAG]", "$taskId download $downloadFile from $offset")
                val raf = RandomAccessFile(downloadFile, "rw")
                // The file lock and the handle are stored in fileList, so recycleResources and
                // processFileFinish can release them later.
                val rafLock = raf.channel.tryLock()
                // Seeking to the old length makes the next data write append to the partial file.
                if (offset > 0L) {
                    raf.channel.position(offset)
                }
                val heldLock = rafLock!!
                // fileList is only changed from handler tasks, in order with the other state
                // changes.
                handler.send(CallbackTask {
                    fileList[file.uri] = TransferFileLock(file, downloadFile).also {
                        it.channel = raf
                        it.lock = heldLock
                    }
                })
                HandleResult({ message.successReply(index, offset) })
            } else {
                // A parent folder that cannot be created is reported as a storage restriction when
                // StorageUtils says so, and as a plain I/O failure otherwise.
                val error: TransferFailure =
                    if (parentFile != null && StorageUtils.isRestricted(parentFile)) {
                        StorageRestrictedFailure(null)
                    } else {
                        FileIOFailure()
                    }
                Logger2.e(TAG, "$taskId downloadDirOrFileTask: mkdirs $parentFile failed", error)
                HandleResult({ message.errorReply(index) }, { onStopInternal(error) })
            }
        }
    }

    /**
     * A null file means no ask message opened this file, so the task is stopped with
     * FileNotOpenedFailure.
     */
    internal fun processFileData(message: FileDataMessage, buffer: ByteBuffer, file: RandomAccessFile?): HandleResult {
        val index = message.index
        val partIndex = message.partIndex
        val data = message.data
        val size = data.size
        if (file == null) {
            val error = FileNotOpenedFailure(null)
            Logger2.e(TAG, "downloadDirOrFileTask: transferringRA is null", null)
            return HandleResult({ message.errorReply(index, partIndex, size) }, { onStopInternal(error) })
        }
        transferPosition = file.channel.position()
        var offset = 0
        // writes the data in chunks no larger than the buffer
        while (offset < data.size) {
            // Each pass writes at most one buffer's capacity. For example, 10 units of data with a
            // 4-byte buffer are written as slices 0–4, 4–8 and 8–10; data that fits in one pass is
            // written without slicing.
            var length = data.size - offset
            buffer.clear()
            if (length > buffer.remaining()) {
                length = buffer.remaining()
            }
            val end = length + offset
            buffer.put((if (offset == 0 && end == data.size) data else data.substring(offset, end)).toByteArray())
            buffer.flip()
            file.channel.write(buffer)
            offset = end
        }
        // Added once per message after all chunks are written.
        curPosition.addAndGet(data.size.toLong())
        return HandleResult({ message.successReply(index, partIndex) })
    }

    /**
     * Walks up from the file's canonical parent, so a path equal to the folder itself is rejected,
     * and any error while resolving canonical paths also counts as outside.
     */
    private fun isWithinDirectory(baseDir: File, file: File): Boolean = runCatching {
        val base = baseDir.canonicalFile
        var current: File? = file.canonicalFile.parentFile
        while (current != null) {
            if (current == base) {
                return@runCatching true
            }
            current = current.parentFile
        }
        false
    }.getOrDefault(false)

    /**
     * Queued rather than run directly so the stop happens in order with other handler tasks.
     */
    internal suspend fun postError(error: TransferFailure) {
        handler.send(CallbackTask { onStopInternal(error) })
    }

    private suspend fun postFinished() {
        handler.send(CallbackTask { finishInternalCoroutine(this) })
    }

    /**
     * targetPath is changed inside the queued task, so it changes in order with the other state
     * updates before the owner is told.
     */
    private suspend fun postTargetPathChanged(path: String) {
        handler.send(CallbackTask {
            targetPath = path
            onTargetPathChanged(taskId, path)
        })
    }

    /**
     * Codes other than CODE_PAUSED and 28 end the task with an error: partial files and the
     * checkpoint are dropped and onError is called; those two codes take the pause path instead.
     */
    internal suspend fun onStopInternal(error: TransferFailure) {
        val code = error.code
        if (code != TransferFailure.CODE_PAUSED && code != 28L) {
            if (state == TransferState.IDLE) {
                Log.w("[${Logger2.prefix}][$TAG]", "onStopInternal: $taskId illegal state $state")
                return
            }
            Log.i("[${Logger2.prefix}][$TAG]", "onStopInternal: $taskId")
            when (state) {
                TransferState.PREPARING -> {
                    prepareScope = null
                    lock.set(null)
                    transferAction = null
                }

                TransferState.TRANSFERRING -> {
                    // The status is reported before recycleResources clears startIndex.
                    reportStatus(FileError.FT_IO_ERROR)
                    recycleResources()
                    clearTransferringResource()
                    changePauseState(false)
                    deleteCheckpoint()
                }

                else -> Unit
            }
            changeState(TransferState.IDLE)
            onError(taskId, error)
            return
        }
        // Paused codes reuse pause(), so whether partial data survives again depends on the remote
        // room config.
        onPausedInternal(error)
    }

    /**
     * Ignored when already idle; otherwise it pauses and then reports the failure to the owner
     * through onPaused.
     */
    internal suspend fun onPausedInternal(error: TransferFailure) {
        if (state == TransferState.IDLE) {
            Log.w("[${Logger2.prefix}][$TAG]", "onPausedInternal: $taskId illegal state $state")
            return
        }
        Log.i("[${Logger2.prefix}][$TAG]", "onPausedInternal: $taskId")
        pause()
        onPaused(taskId, error)
    }
}
