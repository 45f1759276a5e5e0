package homeaction

import android.view.View
import app.task.ContactConfigCache
import itembinding.SettingItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Runs with the profile tab's view: the contact row is shown only while the contact config has
 * visible entries. Started on Main.immediate, so the row takes the stored config's state before
 * it is first drawn.
 */
class WalletItemTask(val item: SettingItemBinding, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ContactConfigCache.hasContactsFlow.collectLatest { visible ->
            item.root.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
