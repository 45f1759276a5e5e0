package app.device2

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Makes [mode] the page mode and, when it changed, sends the capture settings again: touch-only
 * capture depends on the key mode.
 */
class SwitchModeJob(private val viewModel: ScreenViewModel, private val mode: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val liveData = viewModel.modeLiveData as MutableLiveData<String>
        if (liveData.value == mode) return
        liveData.value = mode
        viewModel.setCaptureConfig()
    }
}
