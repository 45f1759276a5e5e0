/*
 * Fetches and stores the contact config key, then reloads ContactConfigCache so it reads the newly
 * stored value.
 */
package app.task

import app.config2.ConfigKey
import app.config2.ConfigUtil

suspend fun fetchContactConfig() {
    ConfigUtil.DEFAULT.fetchAndStore(
        arrayOf(ConfigKey.android_contact_config),
    )
    ContactConfigCache.loadConfig()
}
