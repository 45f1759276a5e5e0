package app.home.callbacks

import com.ixsavo.widget.view.RefreshLoadLayout
import kotlinx.coroutines.CoroutineScope
import viewbinding.DeviceHomeBinding

/**
 * Run when loading the home device list has failed: the pull-to-refresh header of the page in
 * [binding] closes, so the user can pull again. [continuation] is unused.
 */
class ErrorHandlerBlock(val binding: DeviceHomeBinding, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (binding.deviceLayout as? RefreshLoadLayout)?.onRefreshEnd(true)
    }
}
