/*
 * Keeps a remote-assistance screen's state in LiveData: the peer id and connect code, the connect,
 * loading and exit flags, the last error and the recent devices, with several properties exposing
 * the same backing objects under other names. startRemoteControl checks the inputs, resets the
 * flags and launches the connect on the main dispatcher. startRemoteControlInternal checks the
 * network, installs the ObnoDex plugin, settles running file transfers, swaps in a fresh
 * RemoteDeviceSession for the peer under the device map's lock and suspends until
 * RemoteRoomListener resumes it.
 */
package app.lorbefen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.devices.ui.DeviceItem
import app.filetransfer.ServiceFactory
import app.keepalive.NetworkHelper
import app.controller.RemoteDeviceSession
import app.connect2.PendingDevice
import plugin.PluginManager
import app.roomservice.RoomServiceManager
import app.stacktrace.Logger2
import app.transfer2.ObnoDexPlugin
import account.api.SettingsStore
import json.JsonHolder
import kotlinx.serialization.builtins.ListSerializer
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.connect2.ConnectError
import app.protocol.ConnectOptions
import app.toast.showAppToast
import app.util2.resString
import com.ixsavo.app.R

class RemoteAssistanceViewModel : ViewModel() {
    /**
     * Created lazily on first use and cast to RoomServiceManager where it is used, so a different
     * type throws ClassCastException there.
     */
    private val controller by lazy(ServiceFactory(6))
    /**
     * Created lazily; saveHistory casts it to SettingsStore.
     */
    private val settingsHolder by lazy(ServiceFactory(5))

    private val _connectId = MutableLiveData<String?>()
    val connectIdState: MutableLiveData<String?> get() = _connectId
    private val _connectCode = MutableLiveData<String?>()
    val connectCodeState: MutableLiveData<String?> get() = _connectCode
    private val _remoteSessionId = MutableLiveData<List<DeviceItem>?>()
    val remoteSessionIdState: MutableLiveData<List<DeviceItem>?> get() = _remoteSessionId
    private val _canConnect = MutableLiveData<Boolean?>()
    val canConnectState: MutableLiveData<Boolean?> get() = _canConnect
    private val _exitFlag = MutableLiveData<Boolean?>()
    val exitFlagState: MutableLiveData<Boolean?> get() = _exitFlag
    private val _sessionInfo = MutableLiveData<ConnectError?>()
    val sessionInfoState: MutableLiveData<ConnectError?> get() = _sessionInfo
    private val _loading = MutableLiveData<Boolean?>()
    val loadingState: MutableLiveData<Boolean?> get() = _loading
    private val _lastError = MutableLiveData<String?>()
    val lastErrorState: MutableLiveData<String?> get() = _lastError
    /**
     * Starts false, while the other states start unset, so their observers see null until
     * something writes them.
     */
    private val _remoteActive = MutableLiveData<Boolean?>(false)
    val remoteActiveState: MutableLiveData<Boolean?> get() = _remoteActive

    // The same states under the names the home callbacks write them through.
    val connectId: MutableLiveData<String?> get() = _connectId
    val connectCode: MutableLiveData<String?> get() = _connectCode
    val remoteActive: MutableLiveData<Boolean?> get() = _remoteActive

    // The states under the names the assistance helpers (history, room listener, start) use: the
    // recent devices, the last join-room error, the loading and connect flags, and the id of the
    // device whose screen opens once connected.
    val sessionInfo: MutableLiveData<List<DeviceItem>?> get() = _remoteSessionId
    /**
     * connectError wraps _sessionInfo, while sessionInfo above wraps the device list in
     * _remoteSessionId; a write through either name is seen through both.
     */
    val connectError: MutableLiveData<ConnectError?> get() = _sessionInfo
    val loading: MutableLiveData<Boolean?> get() = _loading
    val canConnect: MutableLiveData<Boolean?> get() = _canConnect
    val lastError: MutableLiveData<String?> get() = _lastError
    val settings: Any? get() = settingsHolder

    /**
     * Java callers see this getter as controllerOf, and reading it creates the lazy controller.
     */
    @JvmName("controllerOf")
    fun getController(): Any? = controller

    init {
        _canConnect.value = false
        // History loading runs once on the IO dispatcher when the ViewModel is created, after
        // canConnect has been set false.
        viewModelScope.launch(Dispatchers.IO) { loadHistoryDevices() }
    }

    fun startRemoteControl(forceExitFileTransfer: Boolean) {
        // Only true blocks a second start; null or false lets it through.
        if (_loading.value == true) {
            Log.i("[" + Logger2.tagPrefix + "][RemoteAssistanceViewModel]", "startRemoteControl: loading")
            return
        }
        val connectId = _connectId.value
        // A null or blank id or code returns here without changing any state.
        if (connectId.isNullOrBlank()) {
            return
        }
        val connectCode = _connectCode.value
        if (connectCode.isNullOrBlank()) {
            return
        }
        // Reset before launching: the connect button is disabled and the last error, the exit flag
        // and the join error are cleared.
        _canConnect.value = false
        _loading.value = true
        _lastError.value = null
        Log.i("[" + Logger2.tagPrefix + "][RemoteAssistanceViewModel]", "startRemoteControl: start remote control")
        _exitFlag.value = false
        _sessionInfo.value = null
        // On the main dispatcher: startRemoteControl sets the states directly once the wait ends.
        viewModelScope.launch {
            startRemoteControl(connectId, connectCode, forceExitFileTransfer)
        }
    }

    internal suspend fun startRemoteControlInternal(
        otherId: String,
        connectCode: String,
        forceExitFileTransfer: Boolean
    ): Boolean {
        // When offline, shows the network toast on the main thread and returns false before any
        // plugin or session work.
        if (!NetworkHelper.isConnected()) {
            withContext(Dispatchers.Main) { showAppToast(resString(R.string.error_network)) }
            return false
        }
        // Throws if ObnoDexPlugin was never registered with PluginManager.
        val obnoDexPlugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
            ?: throw IllegalStateException(
                "No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?"
            )
        PluginManager.installPlugin(obnoDexPlugin)
        val transferService = (obnoDexPlugin as ObnoDexPlugin).getTransferService()

        // Example: if clearTasks returns true and getTasksByDevice returns false, then with
        // forceExitFileTransfer false this posts exitFlag true and returns false; with it true,
        // other connections for the current id are disconnected and the connect continues.
        // postValue is used because this suspend function may run off the main thread.
        if (transferService.clearTasks()) {
            if (!transferService.getTasksByDevice(_connectId.value ?: "")) {
                if (!forceExitFileTransfer) {
                    _exitFlag.postValue(true)
                    return false
                }
                Log.i(
                    "[${Logger2.tagPrefix}][RemoteAssistanceViewModel]",
                    "startRemoteControlInternal: force exit file transfer"
                )
                (controller as RoomServiceManager).disconnectOthers(_connectId.value ?: "")
            }
        }

        val streamerController = run {
            val devicePool = (controller as RoomServiceManager).deviceMap

            // The remove and the put happen under the map's lock, so code locking the same map
            // sees one session per peer.
            synchronized(devicePool) {
                // Replace any existing controller for this device with a fresh one
                devicePool.remove(otherId)?.also {
                    // The replaced session is disconnected and exited before the new one takes its
                    // key.
                    it.forceDisconnect()
                    it.forceExit()
                }

                RemoteDeviceSession(PendingDevice(otherId, connectCode)).also {
                    devicePool[otherId] = it
                }
            }
        }
        return suspendCancellableCoroutine { cont ->
            // RemoteRoomListener ends the wait: true once the room is logged in, false when the
            // stream ends. A join-room error is reported through connectError.
            streamerController.addCallback(RemoteRoomListener(this, otherId, streamerController, cont))
            // The listener is added before connectRoom so it is in place for the room's first
            // callback; cancelling the caller's coroutine also cancels this wait.
            streamerController.connectRoom(ConnectOptions(deviceId = otherId), "")
        }
    }

    fun updateCanConnect() {
        // Example: id "A1" with code " " gives false, both non-blank gives true, and a null id or
        // code gives false.
        _canConnect.value = _connectId.value?.isNotBlank() == true && _connectCode.value?.isNotBlank() == true
    }

    fun saveHistory(devices: List<DeviceItem>) {
        // An encoding failure is logged and an empty string is stored instead, so the previous
        // history is overwritten in either case.
        val history = try {
            JsonHolder.json.encodeToString<List<DeviceItem>>(
                ListSerializer(DeviceItem.serializer()),
                devices
            )
        } catch (exception: Exception) {
            Logger2.d("JsonIO", devices::class.simpleName ?: "", exception)
            ""
        }
        (settingsHolder as SettingsStore).remoteAssistanceIdHistory = history
    }
}
