package app.config2

/**
 * Registered with NrdConfig beside ConfigUtil.SECONDARY at start-up: brings every remote config
 * entry (ConfigKey) up to date in one request through ConfigUtil.DEFAULT.
 */
object ConfigSyncStrategy {
    suspend fun syncAll() {
        ConfigUtil.DEFAULT.fetchAndStore(ConfigKey.entries.toTypedArray())
    }
}
