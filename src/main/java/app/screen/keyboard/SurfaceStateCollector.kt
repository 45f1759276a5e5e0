/*
 * Collects the lifecycle tracker's LiveData as a flow. collectLatest cancels a still-running
 * handler when a newer value arrives, and the call suspends until cancelled.
 */
package app.screen.keyboard

import kotlinx.coroutines.flow.collectLatest
import androidx.lifecycle.asFlow
import app.core3.ActivityLifecycleLogger
import com.ixsavo.app.ui.fragment.screen.ScreenSurfaceFragment

suspend fun ScreenSurfaceFragment.collectSurfaceState() {
    val stateFlow = ActivityLifecycleLogger.tracker.asFlow()
    val collector = ScreenSurfaceFlagCollector(this, null)
    @Suppress("UNCHECKED_CAST")
    stateFlow.collectLatest(collector as suspend (Boolean) -> Unit)
}
