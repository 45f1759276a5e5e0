/*
 * Passes Collector.moveBy the difference between index and the collector's current offset.
 */
package app.database.dao

import app.motion.Collector

internal suspend fun restoreSuspendLambda(
    result: AuthenticationCryptoResult,
    index: Int
) {
    val collector = result.state
    val safe = ScreenViewModel.spec
    Collector.moveBy(collector, index - collector.offset.get(), safe)
}
