package app.selvalor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.obnodex.boot.ObnoDexBootProcess
import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.IObnoDexPlugin
import app.elnetix.BootParams
import app.elnetix.DeviceTask
import app.device.model.AppItem
import app.device.model.CostSample
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.GlobalScope
import app.network3.ApiResult
import cloud.welrolor.ApiError
import cloud.welrolor.StateMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import plugin.PluginManager

class DeviceViewModel(arguments: SavedStateHandle) : ViewModel() {
    /**
     * Must be assigned before startBoot, or access throws UninitializedPropertyAccessException.
     */
    lateinit var bootProcess: ObnoDexBootProcess
    var isFirstBoot = false
    /**
     * Read once on first access; a missing "device_id" argument gives an empty string.
     */
    val deviceId: String by lazy {
        arguments.get<String>("device_id") ?: ""
    }
    /**
     * Exposed read-only; the jobs cast these back to MutableStateFlow to emit.
     */
    val statusFlow: StateFlow<String?> = MutableStateFlow(null)
    val stoppingFlow: StateFlow<Boolean> = MutableStateFlow(false)
    val costInfoFlow: StateFlow<CostSample?> = MutableStateFlow(null)
    val isRunningFlow: StateFlow<Boolean> = MutableStateFlow(false)
    val viewModelHelper by lazy { DeviceViewModelHelper(this) }

    /** The cloud PC's status, under the name the boot page collects. */
    val stateFlow: StateFlow<String?>
        get() = statusFlow

    /** The running cost sample (seconds used and price code), under the name the boot page uses. */
    val costTime: StateFlow<CostSample?>
        get() = costInfoFlow

    /** The cloud PC's current queue ticket (position, wait, token); null when it holds none. */
    val queueInfo: StateFlow<cloud.welrolor.ObnoDexQueueInfo?> = MutableStateFlow(null)

    /** Replaces the queue ticket; the boot card clears it once the queue is confirmed. */
    fun setQueueInfo(info: cloud.welrolor.ObnoDexQueueInfo?) {
        (queueInfo as MutableStateFlow).value = info
    }

    fun deviceId(): String = deviceId

    @JvmName("requireDeviceId")
    fun getDeviceId(): String = deviceId

    /**
     * Set when the user confirms booting although the coin balance is low; the next boot then
     * forces it (the same flag as isFirstBoot, which BootParams carries).
     */
    var stopRequested: Boolean
        get() = isFirstBoot
        set(value) {
            isFirstBoot = value
        }

    /** Boots the cloud PC for [item] (null boots to the desktop). */
    fun selectItem(item: AppItem?) {
        startBoot(item)
    }

    /**
     * Runs the last operation again (after a top-up): a new boot with [appItem], or with the app
     * of the previous boot when it is null.
     */
    fun restartOperation(appItem: AppItem?) {
        startBoot(appItem ?: bootProcess.bootParams?.launchApp)
    }

    /**
     * The boot process is reset and restarted on every call, even when a task for this device is
     * already running.
     */
    fun startBoot(appItem: AppItem?) {
        val bootParams = BootParams(isFirstBoot, appItem)
        bootProcess.reset()
        bootProcess.bootParams = bootParams
        Log.i("[${Logger2.tagPrefix}][${bootProcess.tag}]", "boot params $bootParams")
        bootProcess.startMachine(0)

        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IObnoDexPlugin }
            ?: throw IllegalStateException("No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val service = (plugin as ObnoDexPlugin).getService()
        val deviceId = deviceId
        val jobs = service.deviceJobs
        // Only one job per device.
        if (jobs.containsKey(deviceId)) {
            return
        }
        // The task outlives the view model; its entry leaves service.jobs once it finishes, fails
        // or is cancelled.
        val job = GlobalScope.launch {
            DeviceTask(deviceId)()
        }
        jobs[deviceId] = job
        job.invokeOnCompletion { jobs.remove(deviceId) }
    }

    /**
     * The boots of this cloud PC as results for the detail page: a booted PC (the boot process's
     * StateSignal) as a success, each failure (a StateMessage) as an API error with its code and
     * server message. Collect only after [bootProcess] is set.
     */
    val bootResults: Flow<ApiResult> = flow {
        emitAll(bootProcess.eventChannel.mapNotNull { event ->
            when (event) {
                is cloud.welrolor.StateSignal -> app.network3.SuccessResponse<Any?>()
                is StateMessage -> ApiError(event.code, event.desc)
                else -> null
            }
        })
    }

    /**
     * Whether this cloud PC may be powered on (its power_on_enabled flag): emits once, from the
     * info the cloud-PC service holds, fetching it first when it holds none; nothing when the
     * device is unknown.
     */
    val serviceEnabled: Flow<Boolean> = flow {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IObnoDexPlugin }
            ?: throw IllegalStateException("No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val service = (plugin as ObnoDexPlugin).getService()
        if (service.stateMap[deviceId] == null) {
            service.fetchObnoDexInfo(deviceId)
        }
        service.stateMap[deviceId]?.obnoDex?.let { emit(it.powerOnEnabled) }
    }
}
