/*
 * Fetches the UI switches from /api/v1/cloud_pc/ui_switch and, when data arrives, files its
 * "switch" entry under the current user id in the plugin's lazyJson. It then saves the whole
 * object as text and publishes the same text through storedSwitches. A null result leaves all
 * three unchanged.
 */
package app.obnodex.boot

import app.account2.AccountStore
import app.network.DeviceApiRequest
import app.network3.HttpMethod
import app.startup2.StartupPlugin
import jsonutil.AppContextHolder as JsonObjectExt
import app.prefs.AppPreferences as AppStorage
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonObject
import plugin.PluginManager

class UiSwitchSync(private val plugin: ObnoDexPlugin) {

    suspend fun sync() {
        val result = coroutineScope {
            // The cast throws when the data is non-null but not a JsonObject.
            ResultDataFetcher(DeviceApiRequest("/api/v1/cloud_pc/ui_switch", HttpMethod.GET, 0)).fetch()
        } as JsonObject?

        if (result != null) {
            val switches = plugin.lazyJson.value

            val startupPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(startupPlugin)
            // Evaluated for its side effects only; the key comes from the account store
            (startupPlugin as StartupPlugin).loginService

            // The entry is keyed by user id, so switches for several users build up in one object,
            // and a later sync replaces the same user's entry.
            switches.put(AccountStore.getUserId(), JsonObjectExt.optValue(result, "switch"))

            AppStorage.store.putText(
                "key_cloud_pc_user_switch",
                plugin.lazyJson.value.toString()
            )
            // The flow gets the same text that was just saved, so observers and storage agree.
            plugin.storedSwitches.value = plugin.lazyJson.value.toString()
        }

    }
}
