/*
 * Sends one file to a remote device as a resumable session. prepare asks the device whether the
 * name already exists in the target folder and, if it does, holds the preparation until
 * commitPreparing supplies a conflict policy. resume then launches the send on the device session
 * and routes its outcome to finish, pause or stop. Those outcomes, and progress reports, are
 * queued on handler so they run in turn with the service's commands. Whether the remote send has
 * begun is kept in options and pushed through the checkpoint callbacks, so a restored sender can
 * come back paused.
 */
package app.transfer3

import app.action.FeatureUtils.Companion.isAtLeastV1
import app.action.FeatureUtils
import app.action.FileExistRequest
import app.action.FileExistResponseHandler as FileExistResponse
import app.action.FileExistData
import app.connect2.ConnectError
import app.connect2.ConnectState
import app.connect2.StreamerCallback
import app.controller.RemoteDeviceSession
import app.error2.IllegalStateFailure
import app.error2.RemoteError
import app.error2.TransferFailure
import app.error2.UnknownTransferFailure
import app.action.FtpQuotaRequest
import app.protocol.FileError
import app.room.ErrorCode
import app.room.ParseResult
import app.room.ParsedSuccess
import app.room.RpcFailure
import app.serial.DuplicateAction as ConflictPolicy
import app.stacktrace.Logger2
import app.sync.RoomServicePlugin
import com.ixsavo.file.api.model.TransferFile
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import plugin.PluginManager

/**
 * Every callback takes transferId first; onProgressChanged gets the fraction done, the speed in
 * bytes per second and the seconds left, as ProgressListener computes them.
 */
class TransferSender(
    internal val scope: CoroutineScope,
    internal val handler: Channel<TaskCommand>,
    internal val transferId: Long,
    private val uuid: String,
    internal val name: String,
    private val deviceId: String,
    private val transferUri: String,
    private val targetPath: String,
    checkpointOptions: CheckpointOptions?,
    restart: Boolean,
    private val onSenderCheckpointUpdated: (Long, SenderCheckpoint) -> Unit,
    private val onSenderCheckpointClean: (Long) -> Unit,
    internal val onPrepared: suspend (Long) -> Unit,
    private val onStartedTransfer: suspend (Long, Long) -> Unit,
    internal val onProgressChanged: suspend (Long, Float, Int, Long) -> Unit,
    private val onPaused: suspend (Long, TransferFailure) -> Unit,
    internal val onFinished: suspend (Long) -> Unit,
    internal val onError: suspend (Long, TransferFailure) -> Unit,
) : TransferSession {

    /**
     * A fresh CheckpointOptions is used when none is passed; its started flag is written only by
     * startInternal and resetCheckpoint.
     */
    internal val options: CheckpointOptions
    /**
     * prepare, resume and commitPreparing compare states with < and >=, so the order of
     * TransferState values is part of the logic.
     */
    internal var state: TransferState = TransferState.IDLE
        private set
    /**
     * While true, the next prepare never waits on a name conflict, the next send is issued with
     * paused set, and commitPreparing is ignored.
     */
    private var paused: Boolean = false
    /**
     * Holds the semaphore from prepareSendTask only while a name conflict awaits commitPreparing;
     * each prepare and cancelPreparing clear it.
     */
    private val conflictResolutionLock = AtomicReference<Semaphore>()
    /**
     * Reset to RENAME by each prepare, so RENAME is sent unless commitPreparing picks another
     * policy in that round.
     */
    private var conflictPolicy: ConflictPolicy = ConflictPolicy.RENAME
    /**
     * Set by startInternal or restored from the checkpoint; it decides whether a pause during
     * preparation leaves the sender paused.
     */
    private var started: Boolean = false
    private val generation = AtomicLong(1L)
    /**
     * Time in milliseconds of the last reported progress sample; 0 lets the next sample through
     * the throttle.
     */
    private val lastProgress = AtomicLong(0L)
    internal val sentBytes = AtomicLong(0L)
    internal val retryCount = AtomicLong(0L)
    /**
     * ProgressListener stores the last smoothed speed here.
     */
    internal val chunkIndex = AtomicInteger(0)
    /**
     * ProgressListener stores the sent count of the last reported sample here.
     */
    internal val pendingBytes = AtomicLong(0L)
    /**
     * Id the device gave the send in startInternal; reportStatus needs it, so clearing it silences
     * status reports.
     */
    private var remoteId: Int? = null
    private var progressListener: ProgressListener? = null
    private var transferJob: Job? = null
    private var prepareJob: Deferred<Boolean>? = null
    private var prepareScope: CoroutineScope? = null
    private var auxJob: Job? = null
    internal var restartFlag: Boolean = false
    /**
     * recycleResources does not reset this, so transferredBytes keeps the last count after a pause
     * or stop.
     */
    private val mTransferredBytes = AtomicLong(0L)

    init {
        options = checkpointOptions ?: CheckpointOptions()

        // A restored sender starts paused only when restart is requested and the checkpoint
        // records that the remote send had begun.
        paused = restart && options.started
        started = options.started
    }

    override fun prepare(): PrepareResult {
        if (state >= TransferState.PREPARED) {
            Logger2.i(TAG, "prepare: $transferId is prepared $state")
            // Already prepared or transferring, so no new check is run.
            return DefaultTransferSource.INSTANCE
        }

        if (state == TransferState.PREPARING) {
            val existingJob = prepareJob
            if (existingJob != null) {
                // A second call while preparing shares the running deferred instead of issuing
                // another FileExist request.
                return DuplicateCheckAction(existingJob)
            } else {
                Logger2.w(TAG, "prepare: duplicated action is null??")
            }
        }

        Logger2.i(TAG, "prepare: $transferId")
        setState(TransferState.PREPARING)
        // An earlier round's scope is cancelled first, so its waiting coroutine stops before the
        // lock and policy are replaced.
        prepareScope?.cancel(null)
        conflictResolutionLock.set(null)
        conflictPolicy = ConflictPolicy.RENAME

        val job = Job()
        // A separate Job lets cancelPreparing end the check and the wait without touching scope.
        val newScope = CoroutineScope(job + Dispatchers.IO)

        // Snapshot: a sender paused at this point reports no conflict and never waits on the lock,
        // even when the name is taken.
        val pausedOnPrepare = paused
        // Whether the name is taken on the PC; null when the check failed.
        val checkJob = newScope.async<Boolean?> {
            val client = findTransferTask() ?: return@async null
            // An RPC or remote error yields null, so resultJob answers false and the follow-up
            // coroutine returns early.
            val lock = prepareSendTask(client).getOrElse { return@async null }
            val duplicated = lock != null && !pausedOnPrepare
            if (duplicated) conflictResolutionLock.set(lock)
            duplicated
        }

        val resultJob = newScope.async {
            // A failed check (null) and a free name (false) both read as no conflict to the
            // caller.
            checkJob.await() == true
        }

        // The state moves to PREPARED only on success; on a failed check it stays PREPARING until
        // pause or stop.
        newScope.launch {
            val duplicated = checkJob.await() ?: return@launch
            // A held lock means the file already exists remotely; wait for commitPreparing to pick a policy.
            // The semaphore is created with its only permit taken, so this suspends until
            // commitPreparing releases it or cancelPreparing cancels the scope.
            if (duplicated) conflictResolutionLock.get()?.acquire()
            // prepareSender ends this scope, so the answer the service awaits is settled first; it is
            // queued on handler to run in turn with the service's commands, not beside its resume.
            resultJob.join()
            handler.invoke { prepareSender() }
        }

        prepareScope = newScope
        this.prepareJob = resultJob
        return DuplicateCheckAction(resultJob)
    }

    /**
     * Releasing the semaphore wakes prepare's waiting coroutine; the policy is written first, so
     * resume reads the chosen one.
     */
    override suspend fun commitPreparing(policy: ConflictPolicy) {
        if (paused) {
            Logger2.w(TAG, "preparingCommitDuplicated: paused")
            return
        }

        if (state < TransferState.PREPARING) {
            Logger2.w(TAG, "preparingCommitDuplicated: $transferId illegal state $state")
            return
        }

        val p = conflictResolutionLock.get()
        // No pending conflict, as when the name was free, the check failed or preparation was
        // cancelled; the policy stays unchanged.
        if (p == null) {
            Logger2.w(TAG, "preparingCommitDuplicated: lock is null")
            return
        }

        conflictPolicy = policy
        p.release()
    }

    /**
     * The returned Result says only whether the send was launched; its outcome arrives later
     * through dispatchFinish, dispatchPause or dispatchStop.
     */
    override fun resume(): Result<Unit> {
        Logger2.i(TAG, "resumeTransfer $transferId")
        if (state < TransferState.PREPARED) {
            Logger2.w(TAG, "resumeTransfer $transferId illegal state $state")

            return Result.failure(IllegalStateFailure())
        }

        // findTransferTask throws when no RoomServicePlugin is registered; null here means the
        // room service has no such device.
        val client = findTransferTask()
        if (client == null) {
            val error: TransferFailure = UnknownTransferFailure()
            Logger2.w(TAG, "resumeTransfer $transferId $deviceId ${error.message}")
            return Result.failure(error)
        }

        val currentId = this.remoteId

        Logger2.i(TAG, "resumeTransfer: $transferId")
        setState(TransferState.TRANSFERRING)

        // A listener left from an earlier run is removed, so the session never reports to two
        // listeners of this sender.
        progressListener?.let {
            client.removeCallback(it)
        }

        val progress = ProgressListener()
        client.addCallback(progress)
        progressListener = progress

        // Copied before launch, so the send uses today's values even if commitPreparing or pause
        // change the fields later.
        val conflictPolicy = conflictPolicy
        val doPause = paused
        val restart = restartFlag
        transferJob = scope.launch {
            val result = client.sendFile(
                uuid = uuid,
                name = name,
                transferUri = transferUri,
                targetPath = targetPath,
                remoteId = currentId,
                restart = restart,
                paused = doPause,
                conflictPolicy = conflictPolicy,
                onStart = { id, files -> startInternal(id, files) },
            )
            // Only a TransferFailure pauses and keeps the checkpoint; any other error goes through
            // stop, which clears it.
            result.fold(
                onSuccess = { dispatchFinish() },
                onFailure = { error ->
                    if (error is TransferFailure) dispatchPause(error) else dispatchStop()
                },
            )
        }

        return Result.success(Unit)
    }

    /**
     * During preparation the sender stays paused only if the send had already begun; otherwise it
     * returns to an unpaused state.
     */
    override suspend fun pause() {
        if (state == TransferState.PREPARING) {
            cancelPreparing()
            setPaused(started)
        } else if (state == TransferState.TRANSFERRING) {
            val client = findTransferTask()
            val config = client?.roomConfig

            // Only a device whose roomConfig passes isAtLeastV1 gets FT_PAUSED and keeps the
            // sender paused; otherwise FT_CANCELED is sent and paused is cleared.
            if (client != null && config != null && config.isAtLeastV1()) {
                reportStatus(FileError.FT_PAUSED)
                setPaused(true)
            } else {
                reportStatus(FileError.FT_CANCELED)
                setPaused(false)
            }

            // reportStatus needs remoteId, which recycleResources clears, and recycleResources
            // needs TRANSFERRING, so the order is report, recycle, then IDLE.
            recycleResources()
        }

        Logger2.i(TAG, "pause: $transferId")
        // Reached from every state, so pausing an IDLE or PREPARED sender just sets IDLE.
        setState(TransferState.IDLE)
    }

    /**
     * Unlike pause, stopping a transfer clears the checkpoint and always leaves the sender
     * unpaused.
     */
    override suspend fun stop() {
        if (state == TransferState.PREPARING) {
            cancelPreparing()
        } else if (state == TransferState.TRANSFERRING) {
            reportStatus(FileError.FT_CANCELED)
            recycleResources()
            // onSenderCheckpointClean fires here, so a later restore starts the send over.
            resetCheckpoint()
        }

        Logger2.i(TAG, "stop: $transferId")
        setState(TransferState.IDLE)
        setPaused(false)
    }

    override fun transferredBytes(): Long {
        return mTransferredBytes.get()
    }

    /**
     * The transfer coroutine ends through these helpers, which queue the work on handler instead
     * of running it in place.
     */
    private suspend fun dispatchPause(error: TransferFailure) {
        handler.invoke {
            pauseInternal(error)
        }
    }

    private suspend fun dispatchFinish() {
        handler.invoke {
            // No remote id, so stop sends no status for a finished send.
            remoteId = null
            stop()
            onFinished.invoke(transferId)
        }
    }

    private suspend fun dispatchStop() {
        handler.invoke {
            stop()
        }
    }

    internal fun setPaused(paused: Boolean) {
        val originPause = this.paused
        if (paused == originPause) {
            return
        }

        Logger2.i(TAG, "changePauseState: $transferId $originPause => $paused ")
        this.paused = paused
    }

    internal fun setState(toState: TransferState) {
        val currentState = this.state
        if (toState == currentState) {
            return
        }

        Logger2.i(TAG, "changeState: $transferId $currentState => $toState")
        this.state = toState
    }

    internal suspend fun pauseInternal(error: TransferFailure) {
        val transferId = this.transferId
        // An IDLE sender has already been paused or stopped, so the failure is dropped without a
        // second onPaused.
        if (state == TransferState.IDLE) {
            Logger2.w(
                TAG,
                "onPausedInternal: $transferId illegal state $state",
            )
            return
        }

        Logger2.i(TAG, "onPausedInternal: $transferId")
        pause()
        onPaused(transferId, error)
    }

    internal suspend fun startInternal(
        remoteId: Int,
        files: List<TransferFile>,
    ) {
        val transferId = this.transferId
        // Called through sendFile's onStart; after a pause or stop the state is no longer
        // TRANSFERRING and the start is not recorded.
        if (state != TransferState.TRANSFERRING) {
            Logger2.w(TAG, "onStartInternal: $transferId illegal state $state")
            return
        }

        Logger2.i(TAG, "onStartInternal: $transferId")
        this.remoteId = remoteId
        started = true
        // Reports the first file's size, or 0 when the list is empty.
        onStartedTransfer(transferId, files.firstOrNull()?.size ?: 0L)

        options.started = started
        onSenderCheckpointUpdated.invoke(transferId, options)
    }

    internal fun resetCheckpoint() {
        started = false
        options.started = false
        onSenderCheckpointClean.invoke(transferId)
    }

    /**
     * Fails on any RPC or remote error; succeeds with a semaphore when the name exists in
     * targetPath, and with null otherwise.
     */
    private suspend fun prepareSendTask(client: RemoteDeviceSession): Result<Semaphore?> {
        val fileName = name
        val targetPath = targetPath

        val req = FileExistRequest(fileDir = targetPath, names = listOf(fileName))
        val response = client.sendRpcRequest(req)

        val res: ParseResult = when (response) {
            is ParsedSuccess -> {
                val value = response.value
                if (value is FileExistResponse) {
                    ParsedSuccess(value)
                } else {
                    // A reply that parsed to another type counts as PARSED_ERROR.
                    RpcFailure(ErrorCode.PARSED_ERROR)
                }
            }

            is RpcFailure -> RpcFailure(response.rpcError)
        }

        val code = when (res) {
            is RpcFailure -> -1 - res.rpcError.ordinal
            is ParsedSuccess -> (res.value as FileExistResponse).error.value
        }
        // Only 1 from the device means success; any other code becomes a RemoteError carrying it.
        if (code != 1) {
            val error = RemoteError(code, "req FileExist error")
            Logger2.d(
                "TransferSender2",
                "prepareSendTask: req FileExist error $transferId",
                error,
            )
            return Result.failure(error)
        }

        val files = ((res as ParsedSuccess).value as FileExistResponse).files as List<FileExistData>
        for (i in files.indices) {
            val file = files[i]
            // Only an entry with exactly this name and exist set counts as a conflict.
            if (file.name == fileName && file.exist) {
                // Created already held so that the preparing task waits for commitPreparing
                return Result.success(Semaphore(1, 1))
            }
        }

        return Result.success(null)
    }

    /**
     * On each call, takes the first registered RoomServicePlugin, passes it to installPlugin and
     * asks its room service for deviceId.
     */
    internal fun findTransferTask(): RemoteDeviceSession? {
        val instance = PluginManager.registeredPlugins.firstOrNull {
            it is RoomServicePlugin
        }

        if (instance == null) {
            throw IllegalStateException("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        }

        PluginManager.installPlugin(instance)

        val service = (instance as RoomServicePlugin).roomService
        return service.getDevice(deviceId)
    }

    internal fun reportStatus(errorCode: FileError) {
        // Without a remote id the device has no send to update, so nothing is sent.
        val currentId = this.remoteId ?: return
        val roomDevice = findTransferTask() ?: return

        // Launched and not awaited, so callers go on before the device replies.
        scope.launch {
            roomDevice.sendRpcRequest(FtpQuotaRequest(currentId, -1, errorCode))
        }
    }

    internal fun recycleResources() {
        val currentState = state
        val transferId = this.transferId

        // Acts only while TRANSFERRING; pause and stop call it before setting IDLE.
        if (currentState != TransferState.TRANSFERRING) {
            Logger2.w(TAG, "recyclerTransferringResource: $transferId illegal state $currentState")
            return
        }

        Logger2.i(TAG, "recyclerTransferringResource: $transferId")

        progressListener?.let {
            findTransferTask()?.removeCallback(it)
        }
        progressListener = null
        // Counters go back to their starting values, so the next run's first sample passes the
        // throttle and its speed starts from 0.
        generation.set(1L)
        lastProgress.set(0L)
        retryCount.set(0L)
        chunkIndex.set(0)
        pendingBytes.set(0L)
        remoteId = null
        transferJob?.cancel(null)
        transferJob = null
        auxJob?.cancel(null)
        auxJob = null
    }

    internal fun cancelPreparing() {
        // Cancelling the scope ends the check and any wait on the conflict lock; the caller sets
        // the state.
        prepareScope?.cancel(null)
        prepareScope = null
        conflictResolutionLock.set(null)
        prepareJob = null
    }

    /**
     * Registered on the session while this sender transfers: RemoteDeviceSession.sendFile tells it
     * the bytes sent so far, and it reports progress, speed (bytes per second, smoothed with the
     * previous sample) and seconds left, at most about twice a second, on the handler queue.
     */
    inner class ProgressListener : StreamerCallback, RemoteDeviceSession.UploadListener {
        override val uploadId: String
            get() = uuid

        override suspend fun onUploadProgress(sent: Long, total: Long) {
            // Both byte counters update on every call, but reports are throttled to one per 500
            // ms, except the one where sent reaches total.
            mTransferredBytes.set(sent)
            sentBytes.set(sent)
            val now = System.currentTimeMillis()
            val lastTime = lastProgress.get()
            if (sent < total && now - lastTime < 500L) {
                return
            }
            // After a reset lastProgress is 0, so elapsed is the whole clock value and the first
            // instant rate rounds to 0.
            val elapsed = maxOf(1L, now - lastTime)
            val delta = maxOf(0L, sent - pendingBytes.get()) * 1000
            // Example: previous speed 1000 and 600 more bytes in 500 ms give 600000 / 500 = 1200
            // instant, so speed = 382 + 741.6, stored as 1123.
            val speed = (0.38200003f * chunkIndex.get() + 0.618f * delta / elapsed.toFloat()).toInt()
            // A total of 0 or less is reported as complete.
            val progress = if (total <= 0L) 1f else (sent.toDouble() / total.toDouble()).toFloat()
            // Seconds left: 9400 bytes to go at 1123 bytes per second gives 8; a speed of 0 is
            // treated as 1, so there is no division by zero.
            val remaining = (total - sent) / maxOf(1, speed)
            chunkIndex.set(speed)
            pendingBytes.set(sent)
            lastProgress.set(now)
            handler.invoke {
                onProgressChanged(transferId, progress, speed, remaining)
            }
        }

        // Connection events reach the send itself: its requests fail, and the failure pauses the
        // transfer.
        override fun onConnected() = Unit

        override fun onDisconnected() = Unit

        override fun onStreamEnded() = Unit

        override fun onErrorReceived(errorState: ConnectState) = Unit

        override fun onStatusChanged(status: ConnectError) = Unit

        override fun onPositionChanged(position: Long) = Unit
    }

    companion object {
        private const val TAG = "TransferSender2"
    }
}
