/*
 * Writes the plan file on the IO dispatcher and, on success, posts a message with the saved file's
 * path; a failure posts nothing.
 */
package app.plan2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.toast.postMessage
import app.pelrarix.model.ControlLayoutHolder as PelraRixViewItem

suspend fun savePlanCoroutine(viewModel: PlanViewModel, plan: PelraRixViewItem) {
    val file = withContext(Dispatchers.IO) { findPlanFileCoroutine(viewModel, plan) }
    if (file != null) {
        postMessage(1, "已保存: $file")
    }
}
