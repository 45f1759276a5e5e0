/*
 * Pushes the parser's major and minor values into the adapter's progress, then replaces the
 * fragment's launch job with one that refreshes emulators over and over.
 */
package app.screen.keyboard

import app.action.NameCodeParser
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class RefreshEmulatorsCoroutine(
    private val fragment: ScreenManageEmulatorFragment,
    private val warningArg: NameCodeParser
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.emulatorAdapter.setProgress(
            warningArg.major,
            warningArg.minor
        )
        // The earlier job is cancelled before the new one is stored, so the old refresh loop is
        // stopped first.
        fragment.launchJob?.cancel()
        fragment.launchJob = null
        fragment.launchJob = fragment.launchInScope {
            // Ends only when the job is cancelled.
            while (isActive) {
                fragment.refreshEmulators(showLoading = true)
            }
        }
    }
}
