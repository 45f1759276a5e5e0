/*
 * Collects the plan tab view model's planRequestFlow, handing each value to a SwitchingCoroutine
 * built with 11 and the fragment. The collect call suspends until the flow ends or the coroutine
 * is cancelled.
 */
package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment
import app.dispatch2.SwitchingCoroutine

class PlanTabCollector(private val planTabFragment: PelraRixTabMyFragment) {
    suspend fun collect() {
        val viewModel = planTabFragment.getViewModel()
        viewModel.planRequestFlow.collect(SwitchingCoroutine(11, planTabFragment))
    }
}
