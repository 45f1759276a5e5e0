package homeaction

import app.home.callbacks.PluginBindingCollector
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Runs with the profile tab's view: the header title follows the signed-in user's name (see
 * PluginBindingCollector).
 */
class MineCollectTask(val fragment: HomeProfileFragment, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.PluginBindingCollector()
    }
}
