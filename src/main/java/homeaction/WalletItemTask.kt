package homeaction

import android.view.View
import app.task.ContactConfigCache
import itembinding.SettingItemBinding
import kotlinx.coroutines.CoroutineScope

/**
 * Started on Main.immediate while the contact row is built, so the row takes the stored config's
 * visibility before it is first drawn; MineCollectTask keeps it up to date afterwards.
 */
class WalletItemTask(val item: SettingItemBinding, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        item.root.visibility = if (ContactConfigCache.hasContactsState.value) View.VISIBLE else View.GONE
    }
}
