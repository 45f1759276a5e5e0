package app.config2

import zd.C_2

class LimitsSyncCoroutine : suspend (C_2) -> Unit {
    override suspend fun invoke(scope: C_2) {
        // Fetches and stores both limits through ConfigUtil.DEFAULT in one call.
        listOf(
            ActionResult.app_viewscreen_limit,
            ActionResult.event_report_limit
        ).toTypedArray().run {
            ConfigUtil.DEFAULT.fetchAndStore(this)
        }
    }
}
