/*
 * Fetches the mobile pay URL config value and stores it through ConfigUtil.DEFAULT.
 */
package app.obnodex.boot

import app.config2.ConfigKey
import app.config2.ConfigUtil

class FetchPayUrlCoroutine {

    suspend fun run() {
        ConfigUtil.DEFAULT.fetchAndStore(arrayOf(ConfigKey.mobile_pay_url))
    }
}
