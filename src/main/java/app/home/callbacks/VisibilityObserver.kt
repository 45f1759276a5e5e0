/*
 * Shows the row while the contact config cache reports contacts and sets it GONE otherwise, for as
 * long as the flow emits.
 */
package app.home.callbacks

import android.view.View
import app.task.ContactConfigCache
import bindings.RowBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun RowBinding.VisibilityObserver() {
    ContactConfigCache.hasContactsFlow.collectLatest { visible ->
        this@VisibilityObserver.root.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
