package app.screen.keyboard

import androidx.lifecycle.asFlow
import com.ixsavo.app.ui.fragment.screen.ScreenHintFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun hintStateCollector(fragment: ScreenHintFragment) =
    fragment.getViewModel().hintLiveData.asFlow().collectLatest(HintFlowCollector(
        fragment))
