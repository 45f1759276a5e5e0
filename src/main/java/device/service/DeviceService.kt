/*
 * Keeps the home screen's device lists in one shared HomeUiState. syncMyDevices fetches the user's
 * devices over HTTP and turns the response into a SuccessResponse or an AppError. On success it
 * publishes the list, picks a current device and, while the database is open, caches the list as
 * timestamped JSON in the settings store. The database listener callbacks flip databaseReady, and
 * onDataBaseOpen loads any cached lists younger than a day back into the LiveData. selectDevice
 * posts the current device and stores its id in the startup plugin's config, which lets the next
 * sync pick it again.
 */
package device.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import account.api.SettingsStore
import androidx.lifecycle.MutableLiveData
import app.context.ContextHelper
import app.device.model.MyDevice
import app.device.model2.ObnoDexDevicesCache
import app.device.model2.ControllableDevicesCache
import app.device.model2.HomeUiState
import app.device.model2.MyDevicesResp
import app.network.DeviceApiRequest
import app.network3.ApiErrorResponse
import app.network3.AppError
import app.network3.ErrorNetwork
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpMethod
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.prefs.AppPreferences as Prefs
import app.screen.PluginLookupFactory
import app.stacktrace.Logger2
import app.startup2.StartupPlugin
import com.ixsavo.store.MainDataBase
import database.factory.DataBaseListener
import json.JsonHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import plugin.PluginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.tencent.mars.xlog.Log

class DeviceService : DataBaseListener<MainDataBase> {

    /**
     * Resolved on first use through getSettings, which casts the result to SettingsStore.
     */
    private val settingsLazy = lazy(PluginLookupFactory(12))

    /**
     * Its fields are exposed as LiveData, so this class casts them to MutableLiveData whenever it
     * writes.
     */
    val deviceState = HomeUiState()

    /**
     * Replaces the entry in deviceState.devices whose deviceId matches newDevice. If the list is
     * null or no entry matches, nothing is posted. Example: [A, B] updated with B' posts [A, B'].
     */
    fun updateDevice(newDevice: MyDevice) {
        deviceState.devices.value?.let { oldDevices  ->
            var index = oldDevices.indexOfFirst {
                it.deviceId == newDevice.deviceId
            }
            // A new list is built and posted, so observers get a fresh instance and the list they
            // already hold is left unchanged.
            val list = ArrayList<MyDevice>()
            list.addAll(oldDevices)
            if (index >= 0) {
                list[index] = newDevice
                (deviceState.devices as MutableLiveData<List<MyDevice>?>).postValue(list)
            }
        }
    }

    /**
     * Does nothing when ContextHelper has no current scope. showError only decides whether a
     * failed sync shows a toast.
     */
    fun syncMyDevices(showError: Boolean = false) {

        Logger2.info("syncMyDevices")
        ContextHelper.currentScope()?.let { scope ->
            scope.launch {
                val httpRequest = DeviceApiRequest("/api/v1/device/list", HttpMethod.GET, 5)

                // The request runs on the IO dispatcher. The block yields a SuccessResponse, an
                // AppError subtype, or ErrorNetwork when execute returns null.
                val d = withContext(Dispatchers.IO) {
                    withContext(Dispatchers.IO) {
                        val response = httpRequest.execute()
                        if (response != null) {
                            val code = response.code
                            val body = response.body
                            // Failures with status 400, 409, 422 or 429 have their body parsed as
                            // ApiErrorResponse. Any other failure closes the body and becomes
                            // ErrorServer for codes of 400 and up, or ErrorUnknown otherwise.
                            if (HttpResponseUtils.isFailure(response)) {
                                if (body == null) {
                                    ErrorNoBody(code)
                                } else if (code != 400 && code != 409 && code != 422 && code != 429) {
                                    body.close()
                                    if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(code) else ErrorUnknown()
                                } else {
                                    // these codes carry a structured error body
                                    val text = body.string()
                                    // An empty body or a decode exception gives null here, which
                                    // becomes ErrorParse with the HTTP code. For example, a 429
                                    // with an empty body gives ErrorParse(429).
                                    val error: ApiErrorResponse? = try {
                                        if (text.isNotEmpty()) {
                                            JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, text)
                                        } else {
                                            null
                                        }
                                    } catch (e: Exception) {
                                        Logger2.error("JsonIO", text, e)
                                        null
                                    }
                                    if (error != null) {
                                        // A null data map becomes an empty JsonObject, so
                                        // ErrorResponse always gets an object.
                                        ErrorResponse(error.code, JsonObject(error.data ?: emptyMap()), error.message)
                                    } else {
                                        ErrorParse(code)
                                    }
                                }
                            } else if (code == 204 || code == 205) {
                                // no content to parse
                                SuccessResponse<MyDevicesResp>()
                            } else if (body != null) {
                                // Decodes straight from the stream, and the finally block closes
                                // the body whether decoding succeeds, returns null or throws.
                                val source = body.source()
                                val success: SuccessResponse<MyDevicesResp>? = try {
                                    if (!source.exhausted()) {
                                        JsonHolder.json.decodeFromBufferedSource(
                                            SuccessResponse.serializer(MyDevicesResp.serializer()).nullable,
                                            source
                                        )
                                    } else {
                                        null
                                    }
                                } catch (e: Exception) {
                                    Logger2.error("JsonIO", e.message ?: "", e)
                                    null
                                } finally { body.close() }
                                // An exhausted source or a failed decode both end up as
                                // ErrorParse.
                                success ?: ErrorParse(code)
                            } else {
                                ErrorNoBody(code)
                            }
                        } else {
                            null
                        }
                    } ?: ErrorNetwork()
                }
                // A null data field is published as an empty list. The value is set directly, and
                // LiveData allows that only on the main thread.
                if (d is SuccessResponse<*>) {
                    val data = (d.data as MyDevicesResp?)
                    val devices: List<MyDevice> = data?.myDevices ?: emptyList()
                    (deviceState.myDevices as MutableLiveData<List<MyDevice>?>).value = devices

                    // With more than one device, a device is chosen only while the database is
                    // open. With zero devices the emptiness check below skips selection.
                    if (devices.size <= 1 || databaseReady) {
                        val myDevices = deviceState.myDevices.value
                        if (myDevices != null && myDevices.isNotEmpty()) {
                            // Selection order: the device matching lastPickDeviceId, then the
                            // first connected one, then the first in the list. Example: [A
                            // offline, B online] with a stored pick of C selects B.
                            val last = myDevices.firstOrNull { device ->
                                val plugin = PluginManager.registeredPlugins.firstOrNull {
                                    it is StartupPlugin
                                } ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
                                PluginManager.installPlugin(plugin)
                                device.deviceId == (plugin as StartupPlugin).getConfigService().lastPickDeviceId
                            }
                            if (last != null) {

                                Log.i("[" + Logger2.prefix + "][DeviceService]", "last pick device $last")
                                selectDevice(last)
                            } else {

                                val online = myDevices.firstOrNull {d -> d.isConnected }
                                if (online != null) {
                                    Log.i("[" + Logger2.prefix + "][DeviceService]", "online device $online")
                                    selectDevice(online)
                                } else {
                                    myDevices.first().let { f ->

                                        Log.i("[" + Logger2.prefix + "][DeviceService]", "first device $f")
                                        selectDevice(f)
                                    }
                                }
                            }
                        }
                    }
                    // The cache stores the current time with the list, and onDataBaseOpen later
                    // checks that time against its one-day limit. If encoding fails, an empty
                    // string is stored, which onDataBaseOpen reads as no cache.
                    if (databaseReady) {
                        val settings = getSettings()
                        val cache = ControllableDevicesCache(System.currentTimeMillis(), devices)
                        val cacheJson = try {
                            JsonHolder.json.encodeToString(ControllableDevicesCache.serializer(), cache)
                        } catch (e: Exception) {
                            Logger2.error("JsonIO", ControllableDevicesCache::class.simpleName ?: "", e)
                            ""
                        }
                        settings.controllableDevices = cacheJson
                    }
                } else if (d is AppError) {

                    Log.i("[" + Logger2.prefix + "][DeviceService]", "sync device error")
                    // The toast job is launched in the same coroutine scope, so it shares that
                    // scope's lifetime.
                    if (showError) {
                        this.launch(block = ToastMessageJob(d, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
        }
    }

    val deviceId: String
        get() {
            // Returns an empty string when the key is missing or the stored value is null.
            return Prefs.store.getString("key_device_id", "") ?: ""
        }

    /**
     * Written only by the database listener callbacks and read by syncMyDevices to gate selection
     * and caching.
     */
    var databaseReady = false

    fun syncCloudDevices() {
        // Runs on the main dispatcher in GlobalScope, so the work is not cancelled with any
        // screen's scope.
        GlobalScope.launch(Dispatchers.Main) { ObnoDexSyncLambda(this@DeviceService, false)(this) }
    }

    /**
     * Marks the database ready before reading the caches, so a sync that finishes after this point
     * will write the cache. A cache is used only if it decodes, is non-empty and is under
     * 86,400,000 ms old: one written 23 hours ago is used, one written 25 hours ago is ignored.
     */
    override fun onDataBaseOpen(dataBase: MainDataBase) {
        databaseReady = true
        val settings = getSettings()
        val cachedDevices = settings.controllableDevices ?: ""
        val json: ControllableDevicesCache? = try {
            if (cachedDevices.isNotEmpty()) {
                JsonHolder.json.decodeFromString(ControllableDevicesCache.serializer().nullable, cachedDevices)
            } else {
                null
            }
        } catch (e: Exception) {
            Logger2.error("JsonIO", cachedDevices, e)
            null
        }
        // cached lists are used for up to one day
        if (json != null && json.devices.isNotEmpty() && System.currentTimeMillis() - json.timestamp < 24 * 3600 * 1000) {
            Log.i("[" + Logger2.prefix + "][DeviceService]", "use cached devices, ${settings.controllableDevices}")
            (deviceState.myDevices as MutableLiveData<List<MyDevice>?>).value = json.devices
        }
        // This second cache fills deviceState.devices, not myDevices, under the same non-empty and
        // one-day rules.
        val cachedObnoDexDevices = getSettings().obnoDexDevices ?: ""
        val cloudJson: ObnoDexDevicesCache? = try {
            if (cachedObnoDexDevices.isNotEmpty()) {
                JsonHolder.json.decodeFromString(ObnoDexDevicesCache.serializer().nullable, cachedObnoDexDevices)
            } else {
                null
            }
        } catch (e: Exception) {
            Logger2.error("JsonIO", cachedObnoDexDevices, e)
            null
        }
        if (cloudJson != null && cloudJson.devices.isNotEmpty() && System.currentTimeMillis() - cloudJson.timestamp < 24 * 3600 * 1000) {
            Log.i("[" + Logger2.prefix + "][DeviceService]", "use cached cloud pc devices, ${getSettings().obnoDexDevices}")
            (deviceState.devices as MutableLiveData<List<MyDevice>?>).value = cloudJson.devices
        }
    }

    /**
     * Unchecked cast: anything the lazy resolves to that is not a SettingsStore throws here.
     */
    fun getSettings(): SettingsStore {
        return settingsLazy.value as SettingsStore
    }

    /**
     * After this, syncMyDevices stops writing the cache and only selects a device when there is at
     * most one.
     */
    override fun onDataBaseClose(dataBase: MainDataBase) {
        databaseReady = false
    }

    /**
     * The current device is posted asynchronously, and its id is then saved through the startup
     * plugin. If no StartupPlugin is registered, the post has already been queued before the
     * exception is thrown.
     */
    fun selectDevice(device: MyDevice) {
        (deviceState.currentDevice as MutableLiveData<MyDevice?>).postValue(device)

        val plugin = PluginManager.registeredPlugins.firstOrNull {
            it is StartupPlugin
        } ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as StartupPlugin).getConfigService().lastPickDeviceId = device.deviceId
    }

}
