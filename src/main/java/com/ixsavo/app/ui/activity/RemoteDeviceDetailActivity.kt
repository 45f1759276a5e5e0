/*
 * Shows the apps of one remote device, whose id comes from the device_id intent extra and is
 * stored as the view model's deviceKey. onCreate registers with the config holder and the room
 * service's state, then routes the launching intent through onNewIntent. That path either finishes
 * on an empty id or restarts a lifecycle-bound job that loads details from the device service's
 * flows. App-list push messages reload the list through the view model, and a DeviceRemovedEvent
 * for the current id closes the page. onDestroy reverses both registrations and releases the
 * device's room monitor once it has no callbacks left.
 */
package com.ixsavo.app.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import app.config.ConfigHolder
import app.core.BaseActivity
import app.device3.DevicePlugin
import app.device3.DeviceRemovedEvent
import app.events.registerSafely
import delegates.inflateActivityBinding
import app.stacktrace.Logger2 as LogContext
import app.selvalor.AppListViewModel
import app.selvalor.LoadAppsJob
import app.selvalor.load
import plugin.PluginManager
import app.push.ControlledPushListener as PushListener
import app.router.Router
import app.screen.DeviceDetailLoader
import app.screen.RemoteDeviceDetailBindingInflater
import app.sync.RoomServicePlugin
import androidx.lifecycle.whenStarted
import app.util2.ContextUtil
import app.device.DeviceInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.streamer.push.ObnoDexDeviceAppListChanged
import com.ixsavo.streamer.push.DeviceAppListChanged
import com.ixsavo.streamer.push.PushUtil
import com.ixsavo.streamer.push.TriggerAppWhitelistUpdate
import com.ixsavo.streamer.push.TriggerDeviceAppListRefresh
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe as j

/**
 * Remote device detail page
 */
@Route(path = "/app/RemoteDeviceDetailActivity")
class RemoteDeviceDetailActivity : BaseActivity(), PushListener {
    override fun finish() {
        super.finish()
        overridePendingTransition(com.ixsavo.app.R.anim.page_close_enter, com.ixsavo.app.R.anim.page_close_exit)
    }

    // Finishes without the exit transition added by finish()
    private fun superFinish() {
        super.finish()
    }

    private val binding by inflateActivityBinding(RemoteDeviceDetailBindingInflater.INFLATE)
    /**
     * Created on first access without synchronization, which assumes single-thread access;
     * ViewModelProvider keeps the instance across configuration changes, so deviceKey survives
     * them.
     */
    val viewModel: AppListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[AppListViewModel::class.java]
    }
    /**
     * Kept so onNewIntent can cancel the previous detail loader before starting one for a new id.
     */
    private var deviceJob: Job? = null

    override fun onControlledPush(msg: String) {
        val pushMsg = PushUtil.covert(msg)
        when (pushMsg) {
            is DeviceAppListChanged,
            is ObnoDexDeviceAppListChanged,
            is TriggerAppWhitelistUpdate,
            is TriggerDeviceAppListRefresh -> {
                // All four app-list message types trigger the same two reloads, each launched as a
                // separate coroutine on the view model's scope. Each is skipped while deviceKey is
                // empty, for example before onNewIntent has stored an id.
                val appListViewModel = viewModel
                if (appListViewModel.deviceKey.isNotEmpty()) {
                    appListViewModel.viewModelScope.launch { LoadAppsJob(appListViewModel)() }
                }
                val pinnedViewModel = viewModel
                if (pinnedViewModel.deviceKey.isNotEmpty()) {
                    pinnedViewModel.viewModelScope.launch { pinnedViewModel.load(false) }
                }
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
        // The room service plugin must already be registered; otherwise checkNotNull throws
        // IllegalStateException and the page cannot open. installPlugin runs before roomService is
        // used, and onDestroy repeats the same lookup.
        val roomServicePlugin = checkNotNull(PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }) {
            "No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?"
        }
        PluginManager.installPlugin(roomServicePlugin)
        (roomServicePlugin as RoomServicePlugin).roomService.roomState.addListener(this)
        // Sends the launching intent through the same path as later intents, so the first and any
        // repeated device_id get the same check and loading.
        onNewIntent(intent)
    }

    var pendingTarget: Class<*>? = null

    override fun onDestroy() {
        super.onDestroy()
        pendingTarget = null
        // Mirrors onCreate: the config registration and the room-state listener are removed so
        // neither keeps calling into the destroyed activity.
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
        val roomPlugin = checkNotNull(PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }) {
            "No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?"
        }
        PluginManager.installPlugin(roomPlugin)
        (roomPlugin as RoomServicePlugin).roomService.roomState.removeListener(this)
        val roomPlugin2 = checkNotNull(PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }) {
            "No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?"
        }
        PluginManager.installPlugin(roomPlugin2)
        // getDevice may return null for the current key, for example after an empty id; then
        // nothing happens. A monitor is released only when its callbacks list is empty, so one
        // still in use by others stays alive.
        val monitor = (roomPlugin2 as RoomServicePlugin).roomService.getDevice(viewModel.deviceKey)
        monitor?.run {
            val message = "try exit room, callbacks size: ${callbacks.toList()}"
            Log.i("[${LogContext.prefix}][ControllerRoom]", message)
            if (callbacks.isEmpty()) {
                release()
            }
        }
    }

    @j
    fun onDeviceRemoved(event: DeviceRemovedEvent) {
        // Compares against the id stored by the latest onNewIntent; events for other devices are
        // ignored.
        if (event.deviceId == viewModel.deviceKey) {
            finish()
        }
    }

    override fun isOrientationLocked(): Boolean = false

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing extra becomes an empty string, which the check below treats as invalid.
        val deviceId = intent.getStringExtra("device_id") ?: ""
        val message = "new intent, new deviceId $deviceId, last deviceId ${viewModel.deviceKey}"
        Log.i("[${LogContext.prefix}][RemoteDeviceDetailActivity]", message)
        // Stored before validation, so an intent without device_id still replaces the previous id
        // while the page finishes.
        viewModel.deviceKey = deviceId
        if (viewModel.deviceKey.isEmpty()) {
            // it's invalid.
            finish()
            return
        }
        val devicePlugin = checkNotNull(PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }) {
            "No IPlugin of ${DevicePlugin::class} was found! Has you register it?"
        }
        PluginManager.installPlugin(devicePlugin)
        val deviceService = (devicePlugin as DevicePlugin).deviceService
        val homeUiState = deviceService.deviceState
        val deviceListFlow = homeUiState.deviceList.asFlow()
        val onDeviceClickEventFlow = homeUiState.deviceClickEvent.asFlow()
        // Cancelling first ensures only one loader collects these flows when a new intent switches
        // devices.
        this.deviceJob?.cancel()
        val loader = DeviceDetailLoader(deviceListFlow, onDeviceClickEventFlow, this, homeUiState)
        val activityLifecycle = lifecycle
        // whenStarted runs load() only while the lifecycle is at least STARTED and suspends it
        // otherwise; the lifecycle scope cancels the job on destroy.
        this.deviceJob = activityLifecycle.coroutineScope.launch(
            block = { activityLifecycle.whenStarted { loader.load() } }
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Finishes the detail page without its exit transition and opens the main page.
         */
        fun navigateToMain(remoteDetailActivity: RemoteDeviceDetailActivity) {
            remoteDetailActivity.superFinish()
            // TV devices go to the TV main page. CLEAR_TOP with SINGLE_TOP reuses an existing main
            // instance and removes pages above it, and NEW_TASK is needed because an application
            // context starts it.
            Router.getInstance().build(
                if (DeviceInfo.isTv()) "/app/TvMainActivity"
                else "/app/MainActivity"
            )
                .withTransition(0, 0)
                .with(null)
                .addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                )
                .navigation(ContextUtil.getApplication())
        }

    }

}
