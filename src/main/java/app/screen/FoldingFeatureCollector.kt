/*
 * Keeps the view model's folding screen state in step with the activity's window layout. Each
 * layout emission is reduced to its first FoldingFeature, or null. That value is passed through
 * WrappedCollector with index 3 to become a FoldingScreen value. The latest result is written to
 * foldingScreenState, and invoke returns only when the layout flow ends or its coroutine is
 * cancelled.
 */
package app.screen

import androidx.window.layout.FoldingFeature
import app.flow.WrappedCollector
import app.device2.ScreenViewModel
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.widget.util.FoldingScreen
import com.ixsavo.widget.util.windowInfoTracker
import com.tencent.mars.xlog.Log
import app.stacktrace.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform

class FoldingFeatureCollector(private val activity: ScreenActivity, private val dataSource: ScreenViewModel) {

    suspend operator fun invoke() {
        // Turns the activity's window layout changes into the folding screen state
        val layoutInfo = windowInfoTracker.windowLayoutInfo(activity).flowOn(Dispatchers.Main)
        // The first distinct step drops repeated features before conversion; the second drops
        // different features that convert to an equal FoldingScreen, so the state flow only
        // receives changes.
        val foldingScreens = layoutInfo.map { info -> info.displayFeatures.filterIsInstance<FoldingFeature>() }
            .map { features -> foldingFeatureOf(features) }.distinctUntilChanged()
            .transform<FoldingFeature?, FoldingScreen?> { feature -> WrappedCollector(this as FlowCollector<Any?>, 3).emit(feature) }.distinctUntilChanged()
        foldingScreens.collectLatest { state ->
            (dataSource.foldingScreenState as MutableStateFlow<FoldingScreen?>).value = state
        }
    }

    /**
     * The first folding feature of a layout (null when it has none). The first one seen marks the
     * session as running on a foldable (foldingFeatureSeen).
     */
    private fun foldingFeatureOf(features: List<FoldingFeature>): FoldingFeature? {
        val folding = features.firstOrNull()
        // This runs for every layout emission, before any repeat is dropped, so the log line
        // appears even when nothing changed; foldingFeatureSeen is never cleared here.
        Log.i("[" + Logger2.prefix + "][ScreenActivity]", "folding feature change: $folding")
        if (!dataSource.foldingFeatureSeen && folding != null) {
            dataSource.foldingFeatureSeen = true
        }
        return folding
    }
}
