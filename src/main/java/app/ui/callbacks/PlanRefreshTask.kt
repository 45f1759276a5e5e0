/*
 * Suspends until the view model's userPlans flow yields its first non-null value, then returns
 * without using that value.
 */
package app.ui.callbacks

import app.plan2.PlanViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class PlanRefreshTask(private val controller: PlanViewModel) {
    suspend fun run() {
        val planFlow = controller.userPlans
        planFlow.filterNotNull().first()
    }
}
