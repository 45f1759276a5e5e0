package app.screen.keyboard

import androidx.lifecycle.asFlow
import com.ixsavo.app.ui.fragment.screen.ScreenHintFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun hintStateCollector(fragment: ScreenHintFragment) =
    fragment.viewModel.hintLiveData.asFlow().collectLatest(HintFlowCollector(
        fragment))

/** The hint page's collector of the pointer hint, launched in its view lifecycle. */
class HintStateCollector(private val fragment: ScreenHintFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        hintStateCollector(fragment)
    }
}
