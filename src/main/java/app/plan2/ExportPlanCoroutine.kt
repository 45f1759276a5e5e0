package app.plan2

import android.content.Context
import app.network2.CreateProfileLambda
import app.pelrarix.model.PlanResult
import app.pelrarix.model.ControlLayoutHolder as PelraRixViewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
/**
 * The outcome reaches the caller as the copied plan (a PlanResult, or null) that CreateProfileLambda
 * builds from the plan service and file name.
 */
suspend fun exportPlanCoroutine(viewModel: PlanViewModel, context: Context, plan: PelraRixViewItem, fileName: String): PlanResult? =
    withContext(Dispatchers.IO, CreateProfileLambda(viewModel.planService, context, plan, fileName) as suspend CoroutineScope.() -> PlanResult?)
