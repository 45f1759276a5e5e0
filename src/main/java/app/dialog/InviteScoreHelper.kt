/*
 * Holds the shared state and entry points of the invite-score feature. Its initializer finds and
 * installs the startup plugin to get the config service, and it also keeps a lazily created second
 * settings object. shouldPopWindow reads both objects, InviteScoreCheck writes the query
 * timestamp, and checkInviteScore runs that check. loadPopupConfig fetches the popup button config
 * and decodes it.
 */
package app.dialog

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import account.api.SettingsStore
import androidx.fragment.app.FragmentManager
import app.config2.ConfigKey
import app.config2.ConfigUtil
import app.connection.state.InviteReviewButtonConfig
import json.JsonHolder
import plugin.PluginManager
import tracker.TrackerConfig
import app.filetransfer.ServiceFactory
import app.stacktrace.Logger2
import app.startup2.StartupPlugin
import app.dispatch2.TaggedHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.serialization.builtins.nullable

object InviteScoreHelper {

    @JvmField
    val settings: TrackerConfig

    @JvmField
    val settingsLazy: Lazy<TrackerConfig>

    init {
        // If no registered plugin is a StartupPlugin, error throws, initialization of the object
        // fails, and any later use of it also fails.
        val configServiceBase = (PluginManager.registeredPlugins
            .firstOrNull { it is StartupPlugin }
            ?: error(
                "No IPlugin of ${StartupPlugin::class} was found! Has you register it?"
            ))
            .also(PluginManager::installPlugin)
        settings = (configServiceBase as StartupPlugin).configService
        settingsLazy = lazy { ServiceFactory(5).invoke() as TrackerConfig }
    }

    @JvmStatic
    suspend fun loadPopupConfig(): InviteReviewButtonConfig? {
        val configUtil = ConfigUtil.DEFAULT
        configUtil.fetchAndStore(arrayOf(ConfigKey.community_popup_button_android))
        // An absent or empty stored string gives null without decoding. Malformed JSON is logged
        // with the raw text and also gives null.
        return TaggedHolder.create("config_kv_-45")
            .getString("community_popup_button_android", "")
            ?.takeIf(String::isNotEmpty)
            ?.let {
                try {
                    JsonHolder.json.decodeFromString(
                        InviteReviewButtonConfig.serializer().nullable,
                        it
                    )
                } catch (exception: Exception) {
                    Logger2.error("JsonIO", it, exception)
                    null
                }
            }
    }

    @JvmStatic
    fun getSettings(): TrackerConfig {
        return settingsLazy.value
    }

    @JvmStatic
    fun shouldPopWindow(): Boolean {
        // Shows are limited to fewer than three, and a missing timestamp counts as 0 so any
        // current time passes. For example, a count of 2 with a timestamp an hour ahead returns
        // false.
        return (getSettings() as SettingsStore).invitePopupShowCount < 3 &&
            System.currentTimeMillis() > ((settings as SettingsStore).queryInventReviewTimestamp ?: 0L)
    }

    @JvmStatic
    fun showMessage(message: String) {
        GlobalScope.launch {
            RequestSender(message).send()
        }
    }

    @JvmStatic
    suspend fun checkInviteScore(
        fragmentManager: FragmentManager,
        callback: UpgradeTarget
    ) {
        // check receives this withContext scope, so its async config load is a child, and
        // checkInviteScore returns only after that load finishes.
        withContext(Dispatchers.IO) {
            InviteScoreCheck(fragmentManager, callback).check(this)
        }
    }
}
