/*
 * Collects the view model's plan request flow with a SwitchingCoroutine handler, and suspends for
 * as long as collection runs.
 */
package app.ui.callbacks

import app.dispatch2.SwitchingCoroutine
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabOfficialFragment

class PlanTabObserver(
    private val fragment: PelraRixTabOfficialFragment
) {
    suspend fun observe() {
        fragment.viewModel.planRequestFlow.collect(SwitchingCoroutine(12, fragment))
    }
}
