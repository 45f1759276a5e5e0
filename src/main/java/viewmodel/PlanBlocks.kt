package viewmodel

import android.content.Context
import app.network2.fetchPlanResult
import app.network3.AppError
import app.network3.SuccessResponse
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.NetworkFail
import app.pelrarix.model.PlanResultSuccess
import app.plan2.PlanViewModel
import app.request.ActionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonElement

/**
 * Deletes [plan] through the plan service and drops it from the user list; true when the server
 * deleted it.
 */
class DeletePlanBlock(private val viewModel: PlanViewModel, private val plan: ControlLayoutHolder) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        val result = viewModel.planService.deletePlan(plan)
        if (result !is PlanResultSuccess) return false
        viewModel.userPlans.value = viewModel.userPlans.value?.filter { it.id != plan.id }
        return true
    }
}

/**
 * Uses [plan] for the focused window: `POST /api/v1/keymapping/selected {keymapping_id,
 * focused_win_info}`, then makes it the plan in use. Success carries the plan.
 */
class ApplyPlanBlock(
    private val viewModel: PlanViewModel,
    private val context: Context,
    private val plan: ControlLayoutHolder,
    private val focusedInfo: String,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        return when (val reply = ActionRequest(1, plan.id, focusedInfo).fetchPlanResult(JsonElement.serializer())) {
            is SuccessResponse<*> -> {
                viewModel.planService.selectPlan(plan)
                PlanResultSuccess(plan)
            }
            else -> NetworkFail(reply as? AppError)
        }
    }
}
