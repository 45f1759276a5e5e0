/*
 * Picks the tip shown while connecting. An attempt less than two seconds old first shows one tip
 * for two seconds, and every path then ends on a second tip.
 */
package app.allavio

import android.os.SystemClock
import app.device.model.ConnectingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.util2.resString

internal class ConnectTimeoutHandler(
    private val connectingState: ConnectingState,
    private val presenter: DesktopBootPage,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A freshly started attempt shows the first tip for at least two seconds
        if ((SystemClock.elapsedRealtime() - connectingState.timestamp) < 2000L) {
            presenter.showTips(resString(2131951686))
            delay(2000L)
        }
        // This is reached at once when the attempt is already older than two seconds, so the first
        // tip is skipped.
        presenter.showTips(resString(2131951949))
    }
}
