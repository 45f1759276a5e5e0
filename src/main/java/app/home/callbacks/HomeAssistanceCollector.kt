/*
 * Collects the panel's insets requests and passes each one to applyInsetsRequest, suspending the
 * caller until the flow ends or the coroutine is cancelled.
 */
package app.home.callbacks

import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun HomeAssistanceFragment.HomeAssistanceCollector() {
    val flow = this.panel.insetsRequest
    flow.collectLatest { request ->
        this@HomeAssistanceCollector.applyInsetsRequest(request)
    }
}
