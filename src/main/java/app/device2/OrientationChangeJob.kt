package app.device2

import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the phone's orientation to the session's layout flow (modeStateFlow: true in landscape,
 * the wide layout) and asks for a resolution that follows the rotated screen.
 */
class OrientationChangeJob(private val viewModel: ScreenViewModel, private val isLandscape: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val changed = viewModel.landscapeState.value != isLandscape
        viewModel.landscapeState.value = isLandscape
        if (changed) {
            viewModel.refreshLocalResolution()
        }
    }
}
