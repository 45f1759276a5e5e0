/*
 * Backs a file transfer screen for one remote device. init looks up the device whose id comes from
 * the saved state, keeps its session in currentTask, registers transferListener on it, and starts
 * the loads of unfinished, downloaded and sent tasks along with the collection of task events. The
 * suspend event handlers rebuild the transferring list in transferTasksLive and reload the
 * finished lists when a task ends or is deleted. Duplicate groups passed to duplicatedDetected
 * wait in duplicateGroups in arrival order; refreshDuplicateSummary exposes the first unresolved
 * one, and resolveDuplicate removes answered records and resumes their tasks. When init finds no
 * device, getCurrentDeviceId stays null and the device-bound calls return early.
 */
package app.filetransfer

import app.filetransfer.TransferTaskState as TransferTaskItem
import app.task3.TaskDeleted
import app.task3.TaskFinishTimestampChanged
import app.task3.TaskInfoUpdated
import app.task3.TaskProgressChanged
import app.task3.TaskStateChanged
import app.task3.TransferringTaskStarted
import app.filetransfer.TransferCollectionTitleState as SectionState
import app.filetransfer.TransferringState as LoadingState

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ConfigHolder
import app.controller.RemoteDeviceSession
import app.device.SavedStateValueProvider
import app.stacktrace.Logger2 as TagLog
import app.dispatch2.TaggedHolder

import app.remote.entity.TaskState as TransferState
import app.roomservice.RoomServiceManager
import app.serial.DuplicateAction as ActionResult
import app.serial.TransferTask
import app.roomservice.RoomServiceManager as DeviceManager
import app.stacktrace.Logger2
import app.state2.LockedTaskRunner
import app.state2.RemoveWatchingJob
import app.state2.TransferNotifyService
import upgrade.ProviderFactory
import com.ixsavo.widget.dialog.LoadingDialog
import app.toast.showAppToast
import session.PrepareFileTransferConnectEvent
import app.task3.TaskAdded
import com.tencent.mars.xlog.Log
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.util2.resString
import java.io.PrintWriter

class FileTransferViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Device id restored from the saved state. init reads it once, cast to String?, to look up the
     * device.
     */
    val deviceIdState = lazy(SavedStateValueProvider(savedStateHandle, 12))

    val pendingTaskState = lazy(SavedStateValueProvider(savedStateHandle, 13))

    // Stores the collapsed flags of the downloaded and sent sections per device
    val prefs: TaggedHolder = TaggedHolder.create("FileTransferViewModel_Collapsed")

    @Suppress("UNCHECKED_CAST")
    val remoteRepository: Lazy<TransferNotifyService> = lazy(ProviderFactory(28)) as Lazy<TransferNotifyService>

    @Suppress("UNCHECKED_CAST")
    val taskManagerLazy: Lazy<DeviceManager> = lazy(ProviderFactory(29)) as Lazy<DeviceManager>

    /**
     * Registered on the device in init, and the same instance is passed to removeCallback in
     * onCleared.
     */
    val transferListener: DeviceDialogPresenter = DeviceDialogPresenter(this)

    val fileNameFlow: StateFlow<String>

    val deviceNameLive: MutableLiveData<String> = MutableLiveData("")
    /**
     * Same object as deviceNameLive, not a read-only copy. The same holds for each *View field
     * below.
     */
    val deviceNameView: MutableLiveData<String> = deviceNameLive

    val loadingLive: MutableLiveData<Boolean> = MutableLiveData(true)
    val loadingView: MutableLiveData<Boolean> = loadingLive

    /**
     * Title state of the transferring section (transferringTitle returns it). It starts with both
     * LoadingState flags false.
     */
    val uiStateLive: MutableLiveData<SectionState> = MutableLiveData(SectionState(LoadingState(false, false)))
    val uiStateView: MutableLiveData<SectionState> = uiStateLive

    val transferTasksLive: MutableLiveData<List<TransferTaskItem>> = MutableLiveData(emptyList())
    val transferTasksView: MutableLiveData<List<TransferTaskItem>> = transferTasksLive

    /**
     * Title state of the downloaded section, read back as downloadedTitle. reloadFinishedLists
     * passes its collapse value to loadDownloads.
     */
    val progressLive: MutableLiveData<SectionState> = MutableLiveData(SectionState(SelectionMode.DOWNLOADED))
    val progressView: MutableLiveData<SectionState> = progressLive

    /**
     * Typed as List<Any>, but updateFinishTimestamp casts each element to TransferTaskItem, so
     * only those may be stored here.
     */
    val duplicatedTasksLive: MutableLiveData<List<Any>> = MutableLiveData(emptyList())
    val duplicatedTasksView: MutableLiveData<List<Any>> = duplicatedTasksLive

    /**
     * Title state of the sent section, read back as sentTitle. reloadFinishedLists passes its
     * collapse value to loadUploads.
     */
    val bannerLive: MutableLiveData<SectionState> = MutableLiveData(SectionState(SelectionMode.SENT))
    val bannerView: MutableLiveData<SectionState> = bannerLive

    /**
     * Same element rule as duplicatedTasksLive: updateFinishTimestamp casts every element to
     * TransferTaskItem.
     */
    val selectedTasksLive: MutableLiveData<List<Any>> = MutableLiveData(emptyList())
    val selectedTasksView: MutableLiveData<List<Any>> = selectedTasksLive

    /**
     * Pending duplicate groups keyed by optId. Insertion order decides which group the dialog
     * shows first. Putting an existing optId again replaces its records but keeps its place in the
     * order.
     */
    val duplicateGroups: LinkedHashMap<Int, DuplicatedTaskRecords> = LinkedHashMap()

    /**
     * Null means no duplicate dialog. Otherwise it describes the first record of the first
     * non-empty group.
     */
    val duplicateSummaryState: MutableStateFlow<TransferDuplicatedDialogState?> = MutableStateFlow(null)
    val duplicateSummaryFlow: StateFlow<TransferDuplicatedDialogState?> = duplicateSummaryState.asStateFlow()

    /**
     * True while the "update the PC app" tip should show: set once when the PC's file transfer
     * version is behind, cleared when the user answers the tip.
     */
    val remoteUpdateTip: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** [remoteUpdateTip] under the names the list actions and the tip observer use. */
    val stopNativeUi: MutableStateFlow<Boolean> get() = remoteUpdateTip
    val updateFlow: StateFlow<Boolean> get() = remoteUpdateTip

    val sendingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val sendingFlow: StateFlow<Boolean> = sendingState.asStateFlow()

    @Suppress("UNCHECKED_CAST")
    val loadingDialogLazy: Lazy<LoadingDialog> = lazy(ServiceFactory(0)) as Lazy<LoadingDialog>

    /**
     * Set only by init when the device lookup succeeds, and cleared in onCleared.
     * getCurrentDeviceId derives from it, so while it is null the device-bound calls return early.
     */
    var currentTask: RemoteDeviceSession? = null
    /**
     * Assigned in init only when the device is found. Reading it before then throws
     * UninitializedPropertyAccessException, which is why onCleared checks isInitialized first.
     */
    lateinit var transferService: TransferRepository

    @Override
    override fun onCleared() {
        // viewModelScope is already cancelled when onCleared runs, so this cleanup job is launched
        // on the service's own scope instead.
        getCurrentDeviceId()?.let { deviceId ->
            val service = remoteRepository.value
            service.scope.launch { LockedTaskRunner(service, deviceId).run() }
        }

        // Unregisters the listener that init added and drops the session before releasing the
        // repository, so later calls see no current device.
        getCurrentDeviceId()?.let { deviceId ->
            val device = (taskManager() as RoomServiceManager).getDevice(deviceId)
            device?.removeCallback(transferListener)
            currentTask = null
            if (::transferService.isInitialized) {
                transferService.release()
            }
        }
        // The dialog's safe dismiss: it may never have been shown (not added).
        getDialog().dismiss()
    }

    fun sendFiles(uris: List<*>) {
        // The device id is read before launching, so the tasks target the device that is current
        // at the call. The elements must be Uri, because the list is cast unchecked for
        // createSendFileTasks.
        val deviceId = getCurrentDeviceId()
        if (deviceId == null) {
            TagLog.write("[", Logger2.prefix, "][FileTransferViewModel]", "curRemoteDevice is null")
            return
        }
        viewModelScope.launch { createSendFileTasks(uris as List<android.net.Uri>, deviceId) }
    }

    /**
     * Runs block only for a connected device with fileTransferFtp >= 1. An offline device posts
     * PrepareFileTransferConnectEvent, a low version shows a toast, and an unknown device returns silently.
     */
    fun runWhenReady(block: () -> Any?) {
        val deviceId = getCurrentDeviceId() ?: return
        val device = (taskManager() as RoomServiceManager).getDevice(deviceId) ?: return

        // A null connected value counts as offline, the same as false.
        if (device.connected.value != true) {
            ConfigHolder.DEFAULT_CONFIG.post(PrepareFileTransferConnectEvent)
            return
        }

        val version = device.roomConfig
        // Example: fileTransferFtp 0 shows the toast, while 1 or higher runs block.
        if (version.fileTransferFtp < 1) {
            showAppToast(resString(2131951872))
            return
        }
        block()
    }

    fun resolveDuplicate(optId: Int, taskId: Long, action: ActionResult, applyAll: Boolean?) {
        // An optId that is not in the map, for example a group already emptied and removed by
        // refreshDuplicateSummary, only refreshes the dialog.
        val entry = duplicateGroups[optId]
        if (entry == null) {
            refreshDuplicateSummary()
            return
        }

        val ids = ArrayList<Long>()
        // Removing through the iterator edits the group's list in place while walking it. This is
        // the list stored in duplicateGroups, so the dialog sees it shrink. Example: with records
        // 5, 6, 7, taskId 6 and applyAll false, ids becomes [6] and 5, 7 remain. With applyAll
        // true, ids becomes [5, 6, 7] and the group is left empty. A null applyAll acts like
        // false.
        val it = entry.records.listIterator()
        while (it.hasNext()) {
            val record = it.next()
            when {
                applyAll == true -> {
                    ids.add(record.taskId)
                    it.remove()
                }
                record.taskId == taskId -> {
                    ids.add(record.taskId)
                    it.remove()
                }
            }
        }

        // The chosen action is applied to the collected ids in a coroutine, and the dialog refresh
        // below does not wait for it.
        viewModelScope.launch(block = ResumeTasksCoroutine(this, ids, action))

        // An emptied group is dropped here, and the next group, if any, is shown.
        refreshDuplicateSummary()
    }

    fun setSelectAll(selectAll: Boolean) {
        // A null state (no dialog) stays null. Otherwise the same optId, task id and name are kept
        // with the new select-all flag.
        val current = duplicateSummaryState.value
        val updated = current?.let {
            TransferDuplicatedDialogState(
                it.optId,
                it.taskId,
                it.taskName,
                selectAll
            )
        }
        // applyAllClick is not a constructor argument, so each new state needs the callback set
        // again.
        duplicateSummaryState.value = updated?.also { it.applyAllClick = ::setSelectAll }
    }

    /**
     * Null until init finds the device, and null again after onCleared.
     */
    fun getCurrentDeviceId(): String? = currentTask?.let { it.device.deviceId }

    /** The screen's device, under the name the list callbacks use. */
    fun getSelectedDeviceId(): String? = getCurrentDeviceId()

    fun currentDeviceId(): String? = getCurrentDeviceId()

    /** Section title states under the names the list callbacks use. */
    val downloadedTitle: MutableLiveData<SectionState> get() = progressLive
    val sentTitle: MutableLiveData<SectionState> get() = bannerLive
    val transferringTitle: MutableLiveData<SectionState> get() = uiStateLive

    /** The stored collapse flag of a device's downloaded section (read in init). */
    fun saveDownloadedExpanded(deviceId: String, collapse: Boolean) = setDownloadedFlag(deviceId, collapse)

    /** The stored collapse flag of a device's sent section (read in init). */
    fun saveSentExpanded(deviceId: String, collapse: Boolean) = setSentFlag(deviceId, collapse)

    fun getDialog(): LoadingDialog = loadingDialogLazy.value

    fun taskManager(): DeviceManager = taskManagerLazy.value

    /**
     * The key is "downloaded_" plus the device id. init reads it with default false and passes it
     * to loadDownloads, in the position where reloadFinishedLists passes the section's collapse
     * flag.
     */
    fun setDownloadedFlag(deviceId: String, finished: Boolean) {
        prefs.putFlag("downloaded_$deviceId", finished)
    }

    /**
     * The key is "sent_" plus the device id. init reads it with default false and passes it to
     * loadUploads.
     */
    fun setSentFlag(deviceId: String, finished: Boolean) {
        prefs.putFlag("sent_$deviceId", finished)
    }

    // The steps that apply the transfer service's task events to the lists (observeTransferUpdates).

    private val goodFileTransfer = GoodFileTransferService()

    /** This screen's good-experience watch. */
    fun goodFileTransferService(): GoodFileTransferService = goodFileTransfer

    /** A task added for this device joins the transferring list. */
    suspend fun hasActiveTransfers(event: TaskAdded) {
        // Ignores events for other devices, then loads the task from the repository. A failed load
        // drops the event without logging.
        val deviceId = getCurrentDeviceId() ?: return
        if (event.deviceId != deviceId) return
        val task = transferService.getTaskBufferSize(event.taskId).getOrNull() ?: return
        val tasks = transferTasksLive.value.orEmpty()
        // Appends only when the id is absent, so a repeated TaskAdded does not add the row twice.
        if (tasks.none { it.id == event.taskId }) {
            updateTransferringState(this, tasks + task.toDownloadRequest(), deviceId)
        }
    }

    /** A deleted task leaves the list that shows it. */
    suspend fun removeTask(event: TaskDeleted) {
        // The finished lists are reloaded too, since the deleted task may be in the downloaded or
        // sent list.
        updateTransferringState(this, transferTasksLive.value.orEmpty().filter { it.id != event.taskId }, event.deviceId)
        reloadFinishedLists(event.deviceId)
    }

    /**
     * A task's row follows its new state. A finished task leaves the transferring list for the
     * downloaded or sent list; paused, canceled and failed tasks stay (they can be started again).
     */
    suspend fun updateTaskState(event: TaskStateChanged, deviceId: String) {
        val tasks = transferTasksLive.value.orEmpty()
        // Example: a FINISH event for task 8 removes row 8 and reloads both finished lists, while
        // PAUSED keeps the row with its new state.
        if (event.taskState == TransferState.FINISH) {
            updateTransferringState(this, tasks.filter { it.id != event.taskId }, deviceId)
            reloadFinishedLists(deviceId)
        } else {
            updateTransferringState(this, tasks.map {
                if (it.id == event.taskId) {
                    // errorCode keeps the old value when the event has none. The data flag
                    // survives only while the state stays TRANSFERRING, so pausing a moving task
                    // clears it.
                    it.copy(
                        state = event.taskState,
                        errorCode = event.errorCode ?: it.errorCode,
                        stateExtIsTransferringData = event.taskState == TransferState.TRANSFERRING && it.stateExtIsTransferringData,
                    )
                } else it
            }, deviceId)
        }
    }

    /** A running task's progress, rate and remaining time. */
    fun updateProgress(event: TaskProgressChanged) {
        // Writes LiveData.value directly, so callers must be on the main thread. The data flag
        // turns on only for a TRANSFERRING row with rate above 0 or progress above 0. A
        // TRANSFERRING row at rate 0 and progress 0 stays false.
        transferTasksLive.value = transferTasksLive.value.orEmpty().map {
            if (it.id == event.taskId) {
                it.copy(
                    progress = event.progress,
                    rate = event.rate,
                    remainTime = event.remainTime,
                    stateExtIsTransferringData = it.state == TransferState.TRANSFERRING && (event.rate > 0 || event.progress > 0f),
                )
            } else it
        }
    }

    /** When a task ended, in whichever list shows it. */
    fun updateFinishTimestamp(event: TaskFinishTimestampChanged) {
        // One mapper serves all three lists. The two List<Any> lists are cast element by element.
        val update = { task: TransferTaskItem -> if (task.id == event.taskId) task.copy(finishTimestamp = event.finishTimestamp) else task }
        // Each list is replaced even when no id matches, so observers of all three are notified.
        transferTasksLive.value = transferTasksLive.value.orEmpty().map(update)
        duplicatedTasksLive.value = duplicatedTasksLive.value.orEmpty().map { update(it as TransferTaskItem) }
        selectedTasksLive.value = selectedTasksLive.value.orEmpty().map { update(it as TransferTaskItem) }
    }

    /** A task's size became known (a folder download learns it once the PC has listed it). */
    fun updateTaskInfo(event: TaskInfoUpdated) {
        // A null size leaves the list unchanged.
        val size = event.bufferSize ?: return
        transferTasksLive.value = transferTasksLive.value.orEmpty().map { if (it.id == event.taskId) it.copy(taskSize = size) else it }
    }

    /** The PC already holds files of a download: their group waits for the user's answer. */
    fun duplicatedDetected(optId: Int, records: ArrayList<DuplicatedTaskRecord>) {
        // Stores the caller's list itself, not a copy. resolveDuplicate later removes records from
        // it in place.
        duplicateGroups[optId] = DuplicatedTaskRecords(optId, records)
        refreshDuplicateSummary()
    }

    /** A task started moving data. */
    suspend fun markTransferring(event: TransferringTaskStarted) {
        val deviceId = getCurrentDeviceId() ?: return
        // Only the state changes. Progress, rate and the data flag are left for updateProgress.
        updateTransferringState(this, transferTasksLive.value.orEmpty().map {
            if (it.id == event.taskId) it.copy(state = TransferState.TRANSFERRING) else it
        }, deviceId)
    }

    private fun reloadFinishedLists(deviceId: String) {
        // Two separate launches, so downloads and uploads reload independently. A null title state
        // counts as not collapsed.
        viewModelScope.launch { loadDownloads(this@FileTransferViewModel, deviceId, progressLive.value?.collapse == true) }
        viewModelScope.launch { loadUploads(this@FileTransferViewModel, deviceId, bannerLive.value?.collapse == true) }
    }

    // Shows the dialog for the first pending group of duplicated tasks, dropping groups that are already resolved
    fun refreshDuplicateSummary() {
        // Recurses past leading empty groups, removing each one. Example: groups {3: [], 4: [task
        // 9]} drop group 3 and show task 9 of group 4.
        val firstEntry = duplicateGroups.entries.firstOrNull()
        if (firstEntry == null) {
            duplicateSummaryState.value = null
        } else {
            val group = firstEntry.value.records
            if (group.isEmpty()) {
                duplicateGroups.remove(firstEntry.key)
                refreshDuplicateSummary()
            } else {
                val record = group.first()
                // A single record gets a null applyAll, meaning no select-all option. Larger
                // groups start with false.
                val applyAll = if (group.size == 1) null else false
                val summary = TransferDuplicatedDialogState(
                    firstEntry.key,
                    record.taskId,
                    record.taskName,
                    applyAll
                )
                duplicateSummaryState.value = summary.also { it.applyAllClick = ::setSelectAll }
            }
        }
    }

    companion object {
        const val TAG = "FileTransferViewModel"

        /**
         * Ignores other devices. A failed load is logged with its stack trace. On success, the row
         * is added on the main thread by AddTransferringTaskCoroutine.
         */
        suspend fun handleTaskAdded(viewModel: FileTransferViewModel, taskAdded: TaskAdded) {
            val deviceId = viewModel.getCurrentDeviceId() ?: return
            if (taskAdded.deviceId != deviceId) return

            Log.i("[" + Logger2.prefix + "][FileTransferViewModel]", "TaskAdded: ${taskAdded.taskId}")

            val service = viewModel.transferService
            val result = service.getTaskBufferSize(taskAdded.taskId)

            val error = result.exceptionOrNull()
            if (error != null) {
                val tag = "[" + Logger2.prefix + "]"
                Log.e(tag, StringWriter().also { error.printStackTrace(PrintWriter(it)) }.toString())
                return
            }

            val newTask = result.getOrNull()
            withContext(Dispatchers.Main, AddTransferringTaskCoroutine(
                    viewModel,
                    newTask as TransferTask,
                    deviceId
                ))
        }

        fun hasActiveTransfers(viewModel: FileTransferViewModel): Boolean {
            // A null list counts as no active transfer. Any TRANSFERRING or PENDING_FOR_TRANSFER
            // row makes it true.
            val tasks = viewModel.transferTasksLive.value
            return tasks?.any { task ->
                task.state == TransferState.TRANSFERRING || task.state == TransferState.PENDING_FOR_TRANSFER
            } == true
        }

        fun hasFinishedTransfers(viewModel: FileTransferViewModel): Boolean {
            // True when any row is in some other state, such as paused or failed. A list with one
            // transferring and one paused row makes both this and hasActiveTransfers true.
            val tasks = viewModel.transferTasksLive.value
            return tasks?.any { task ->
                task.state != TransferState.TRANSFERRING && task.state != TransferState.PENDING_FOR_TRANSFER
            } == true
        }
    }

    /**
     * Runs after every property initializer above, so taskManagerLazy, prefs and transferListener
     * are ready when used here.
     */
    init {
        // Only init holds the mutable flow, so the file name is set once from the device name and
        // then exposed read-only.
        val fileNameState = MutableStateFlow("")
        fileNameFlow = fileNameState.asStateFlow()

        val device = (taskManager() as RoomServiceManager).getDevice(deviceIdState.value as String? ?: "")
        if (device != null) {
            // currentTask must be set first, because each getCurrentDeviceId call below depends on
            // it.
            currentTask = device
            transferService = TransferRepository(device)
            device.addCallback(transferListener)
            fileNameState.value = device.device.name
            viewModelScope.launch(block = FileTransferUpdateCoroutine(device, this))
            getCurrentDeviceId()?.let {
                Log.i("[" + Logger2.prefix + "][FileTransferViewModel]", "initUnFinishedTasks: $it")
                // Event collection runs on the IO dispatcher while the unfinished tasks load
                // alongside it.
                viewModelScope.launch(Dispatchers.IO) { observeTransferUpdates(this@FileTransferViewModel) }
                viewModelScope.launch(block = LoadUnfinishedTasks(this, it))
            }
            // The stored collapse flags are read before each of the two list loads is launched.
            val downloadCacheCleared = prefs.getFlag("downloaded_${getCurrentDeviceId().orEmpty()}", false)
            getCurrentDeviceId()?.let {
                viewModelScope.launch { loadDownloads(this@FileTransferViewModel, it, downloadCacheCleared) }
            }
            val uploadCacheCleared = prefs.getFlag("sent_${getCurrentDeviceId().orEmpty()}", false)
            getCurrentDeviceId()?.let {
                viewModelScope.launch { loadUploads(this@FileTransferViewModel, it, uploadCacheCleared) }
            }
            // Like the cleanup in onCleared, this job runs on the service's scope rather than
            // viewModelScope.
            getCurrentDeviceId()?.let { deviceId ->
                remoteRepository.value.scope.launch(
                    block = { RemoveWatchingJob(remoteRepository.value, deviceId).run() }
                )
            }
        }
    }
}
