package app.ui.callbacks

import app.plan2.PlanViewModel

class PlanRefreshTask(private val controller: PlanViewModel) {
    suspend fun run() {
        val planFlow = controller.userPlans
        // Passes userPlans with 0, as PlanTabLoader does for its list.
        Cd.i0_2.o(Cd.W_2(planFlow, 0))
    }
}
