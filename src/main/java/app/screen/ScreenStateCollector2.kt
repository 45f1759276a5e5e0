package app.screen

import Cd.W_2
import Cd.w_2
import app.device2.ScreenViewModel
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.widget.util.FoldingScreen
import com.ixsavo.widget.util.windowInfoTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

/**
 * Suspends and keeps collecting until the calling coroutine is cancelled.
 */
class ScreenStateCollector2(private val activity: ScreenActivity, private val dataSource: ScreenViewModel) {

    suspend operator fun invoke() {
        // Turns the activity's window layout changes into the folding screen state
        val layoutInfo = windowInfoTracker.windowLayoutInfo(activity).flowOn(Dispatchers.Main)
        // Both distinctUntilChanged stages drop repeated values, so later stages run only on real
        // changes.
        val foldingScreens = W_2(w_2(4, W_2(layoutInfo, 2), dataSource).distinctUntilChanged(), 1).distinctUntilChanged()
        // collectLatest drops work for an older state once a newer one arrives; the cast throws if
        // foldingScreenState is not a MutableStateFlow.
        foldingScreens.collectLatest { state ->
            (dataSource.foldingScreenState as MutableStateFlow<FoldingScreen?>).value = state
        }
    }
}
