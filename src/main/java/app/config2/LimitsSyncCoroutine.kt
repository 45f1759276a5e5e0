/*
 * A suspend callable that passes app_viewscreen_limit and event_report_limit together, as one
 * array, to ConfigUtil.DEFAULT.fetchAndStore.
 */
package app.config2

import kotlinx.coroutines.CoroutineScope

class LimitsSyncCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listOf(
            ConfigKey.app_viewscreen_limit,
            ConfigKey.event_report_limit
        ).toTypedArray().run {
            ConfigUtil.DEFAULT.fetchAndStore(this)
        }
    }
}
