package app.obnodex.boot

import app.prefs.AppPreferences
import org.json.JSONObject
import plugin.PluginManager

/**
 * A start-up job of the cloud-PC plugin, launched from install(). Kind 2 restores the cloud-PC UI
 * switches (per user id) that UiSwitchSync stored under "key_cloud_pc_user_switch" into the
 * plugin's lazyJson, so they hold before the first sync after login.
 */
class ObnoDexDeviceDesktopHeaderPresenter(private val kind: Int) {

    suspend fun onEvent() {
        when (kind) {
            2 -> {
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
                    ?: error("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
                val stored = AppPreferences.store.getString("key_cloud_pc_user_switch", null)
                if (stored.isNullOrEmpty()) return
                val saved = try {
                    JSONObject(stored)
                } catch (e: Exception) {
                    return
                }
                val switches = (plugin as ObnoDexPlugin).lazyJson.value
                // Entries synced since start-up win over the stored ones.
                saved.keys().forEach { userId ->
                    if (!switches.has(userId)) switches.put(userId, saved.get(userId))
                }
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
