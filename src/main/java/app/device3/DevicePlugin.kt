/*
 * Wires the device plugin into app start-up, login and network events. install() builds the
 * repositories and registers DeviceService and WolOperator as database listeners. It installs the
 * StartupPlugin, subscribes to its login service, and then starts HeartBeatScheduler in
 * GlobalScope. showMessage sets isLoginSuccess and syncs devices, dismiss clears the flag and
 * posts null to the device LiveData, and onNetworkAvailable syncs again only while the flag is
 * set. The lateinit services must be assigned by install() before any of these callbacks run.
 */
package app.device3

import androidx.lifecycle.MutableLiveData
import androidx.work.WorkManager
import app.context.ContextHelper
import app.keepalive.NetworkHelper
import app.keepalive.NetworkListener
import app.messages.Listener
import app.stacktrace.Logger2
import app.startup2.StartupPlugin
import app.device.model.MyDevice
import com.ixsavo.store.MainDataBase
import com.tencent.mars.xlog.Log
import database.factory.DataBaseManager
import device.service.DeviceIdSyncLambda
import device.service.DeviceService
import device.service.PluginBridge
import device.service.RoomRepository
import device.service.WolOperator
import plugin.Plugin
import plugin.PluginManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 设备管理插件
 */
class DevicePlugin : Plugin("device"), Listener, NetworkListener {

    /**
     * This flag gates the clearing in dismiss and the sync in onNetworkAvailable, and only
     * showMessage sets it.
     */
    private var isLoginSuccess = false

    // Repositories
    lateinit var deviceService: DeviceService
    /**
     * Like deviceService, these are assigned only in install(), and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceConfigService: RoomRepository
    lateinit var settingsStore: PluginBridge
    lateinit var wolService: WolOperator

    override fun onNetworkLost() {

    }

    override fun onCurrentNetworkConnected() {

    }

    override fun onCurrentNetworkDisconnected() {
    }

    override fun showMessage(userId: String) {
        Log.i("[${Logger2.tagPrefix}][${name}]", "onAccountLogin")
        isLoginSuccess = true
        deviceService.syncMyDevices()
    }

    override fun install() {
        super.install()
        NetworkHelper.addListener(this)

        // The list is locked while the repository is added, so the add does not race other code
        // that synchronizes on it. Each MainDataBase already returned by observeDatabases is then
        // passed to onDataBaseOpen directly.
        deviceService = DeviceService().also { repo ->
            synchronized(DataBaseManager.listeners) {
                DataBaseManager.listeners.add(repo)
            }
            DataBaseManager.observeDatabases().filterIsInstance<MainDataBase>().forEach {
                repo.onDataBaseOpen(it)
            }
            GlobalScope.launch {
                // The sync runs in GlobalScope so install() does not wait for it, and a failure is
                // only logged.
                runCatching { DeviceIdSyncLambda().invoke() }.onFailure {
                    Log.e("[${Logger2.tagPrefix}][${name}]", "device id sync failed: $it")
                }
            }
        }
        deviceConfigService = RoomRepository()
        settingsStore = PluginBridge()
        wolService=WolOperator().also { repo ->
            synchronized(DataBaseManager.listeners) {
                DataBaseManager.listeners.add(repo)
            }
            DataBaseManager.observeDatabases().filterIsInstance<MainDataBase>().forEach {
                repo.onDataBaseOpen(it)
            }
        }
        // error() throws IllegalStateException when no StartupPlugin is registered, so install()
        // stops before the login listener or the heartbeat is set up.
        val startupPlugin = PluginManager.registeredPlugins.find {
            it is StartupPlugin
        } ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        // The StartupPlugin is installed before its loginService is used. This plugin is added as
        // a listener only after deviceService exists, because showMessage calls deviceService.
        PluginManager.installPlugin(startupPlugin)
        (startupPlugin as StartupPlugin).loginService.addListener(this)

        GlobalScope.launch {
            HeartBeatScheduler(this@DevicePlugin).start()
        }


    }



    override fun dismiss() {
        Log.i("[${Logger2.tagPrefix}][${name}]", "onAccountLogout")
        // Clearing runs only after a login, and postValue lets it run from any thread.
        if (isLoginSuccess) {
            isLoginSuccess = false
            deviceService.deviceState.apply {
                //清除数据
                (myDevices as MutableLiveData<List<MyDevice>?>).postValue(null)
                (currentDevice as MutableLiveData<MyDevice?>).postValue(null)
                (devices as MutableLiveData<List<MyDevice>?>).postValue(null)
            }
        }
    }


    override fun onNetworkAvailable() {
        if (isLoginSuccess) {
            deviceService.syncMyDevices()
            deviceService.syncCloudDevices()
        }
    }

    /**
     * WorkManager.getInstance() throws when WorkManager is not initialised, which turns into null.
     * Each read gives a new lazy value, so a null result is not kept and a later read tries again.
     */
    val deviceLazy get() = lazy { runCatching { WorkManager.getInstance() }.getOrNull() }

    /** This phone as the server registered it (the device sync stores its id). */
    fun deviceInfo(): LocalDevice = LocalDevice

    /** The devices of the user's lists, as the session screen looks them up. */
    fun deviceRepository(): repository.DeviceRepository = repository.DeviceRepository.instance
}

/** This phone's own device record; its id is sent as X-Param-device-id and in connect options. */
object LocalDevice {
    fun deviceId(): String = ContextHelper.currentDeviceId()
}
