package app.plan2

import android.content.Context
import app.network2.CreateProfileLambda
import app.pelrarix.model.PelraRixViewItem
import com.google.android.gms.internal.measurement.E1_2

/**
 * The outcome reaches the caller as a Result built by CreateProfileLambda from the plan service
 * and file name.
 */
suspend fun exportPlanCoroutine(viewModel: PlanViewModel, context: Context, plan: PelraRixViewItem, fileName: String): Result<String> =
    E1_2.O(CreateProfileLambda(viewModel.planService, context, plan, fileName, null))
