package app.obnodex.boot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device.model.MyDevice
import app.elnetix.ObnoDexRepository
import app.network3.ApiResult

/** The cloud PC of the running session as last fetched; [liveData] gives it to the session screen. */
class ObnoDexSessionState {
    private val device = MutableLiveData<MyDevice?>(null)

    val liveData: LiveData<MyDevice?>
        get() = device

    fun post(value: MyDevice?) {
        device.postValue(value)
    }
}

/**
 * Follows the cloud PC a session runs on: [refresh] fetches its info through the plugin's
 * repository and publishes it in [state].
 */
class ObnoDexManager(private val repository: ObnoDexRepository) {

    val state = ObnoDexSessionState()

    suspend fun refresh(deviceId: String): ApiResult {
        val result = repository.fetchObnoDexInfo(deviceId)
        state.post(repository.stateMap[deviceId])
        return result
    }

    /** The cloud PC record id of the session's device, which log uploads name; null before the first fetch. */
    fun userDeviceId(): String? = state.liveData.value?.obnoDex?.id

    companion object {
        @Volatile
        private var instance: ObnoDexManager? = null

        /** One manager for the plugin's repository, made on first use. */
        fun of(repository: ObnoDexRepository): ObnoDexManager =
            instance?.takeIf { it.repository === repository } ?: synchronized(this) {
                instance?.takeIf { it.repository === repository } ?: ObnoDexManager(repository).also { instance = it }
            }
    }
}

/** The cloud-PC session manager over this plugin's repository. */
fun ObnoDexPlugin.obnoDexManager(): ObnoDexManager = ObnoDexManager.of(getService())
