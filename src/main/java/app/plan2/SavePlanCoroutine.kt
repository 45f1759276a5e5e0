package app.plan2

import app.toast.postMessage
import app.pelrarix.model.PelraRixViewItem
import com.google.android.gms.internal.measurement.E1_2

suspend fun savePlanCoroutine(viewModel: PlanViewModel, plan: PelraRixViewItem) {
    val file = E1_2.O { findPlanFileCoroutine(viewModel, plan) }
    // No message is shown when the file was not written.
    if (file != null) {
        postMessage(1, "已保存: $file")
    }
}
