package homeaction

import android.view.View
import app.task.ContactConfigCache
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Runs for the life of the profile tab's view: the contact row (the binding's walletItem, which
 * opens the contact screen) is shown only while the contact config has visible entries.
 */
class MineCollectTask(val fragment: HomeProfileFragment, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ContactConfigCache.hasContactsFlow.collectLatest { visible ->
            fragment.binding.walletItem.root.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
