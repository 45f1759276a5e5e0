/*
 * Copies the screen capture switch from the view model's live value into the stored settings, as a
 * coroutine block.
 */
package app.device2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import settings.SettingsRepositoryImpl

/** Stores the screen capture (screenshot) switch as it now stands. */
class SaveScreenCaptureJob(private val viewModel: ScreenViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A switch that was never set (null) is stored as off.
        val enabled = viewModel.screenCaptureEnabled.value ?: false
        withContext(Dispatchers.IO) {
            (viewModel.settingsRepository as SettingsRepositoryImpl).screenCaptureEnabled = enabled
        }
    }
}
