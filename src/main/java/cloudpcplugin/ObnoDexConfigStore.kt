package cloudpcplugin

import cloudpcconfig.ObnoDexConfig
import java.util.concurrent.ConcurrentHashMap

/** The limits of each cloud PC, by device id, as the cloud PC pages learn them. */
class ObnoDexConfigStore {
    val configs: MutableMap<String, ObnoDexConfig> = ConcurrentHashMap()

    fun put(deviceId: String, config: ObnoDexConfig) {
        configs[deviceId] = config
    }

    companion object {
        val shared = ObnoDexConfigStore()
    }
}
