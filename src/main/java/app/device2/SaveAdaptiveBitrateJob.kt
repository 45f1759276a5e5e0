/*
 * Saves the adaptive bitrate switch into the settings repository, as a coroutine block the view
 * model runs.
 */
package app.device2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import settings.SettingsRepositoryImpl

class SaveAdaptiveBitrateJob(private val viewModel: ScreenViewModel, private val enable: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The write runs on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            (viewModel.settingsRepository as SettingsRepositoryImpl).adaptiveBitrate = enable
        }
    }
}
