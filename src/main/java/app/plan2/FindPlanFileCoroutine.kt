package app.plan2

import app.planwriter.PlanContentWriter
import app.util2.ContextUtil
import app.pelrarix.model.ControlLayoutHolder as PelraRixViewItem
import com.google.android.gms.internal.measurement.f2_2
import java.io.File

suspend fun findPlanFileCoroutine(viewModel: PlanViewModel, plan: PelraRixViewItem): File? {
    val externalCacheDir = ContextUtil.getApplication().externalCacheDir
    // With no external cache directory, nothing is written and null is returned.
    val parentPath = externalCacheDir?.absolutePath?.let { it + "/vk_plan/" }
    if (parentPath != null) {
        // The name comes from the plan's name, so plans with the same name write to one file.
        val file = File(parentPath, plan.info.name + ".json")
        return if (f2_2.E(file, PlanContentWriter(1, plan.content))) file else null
    }
    return null
}
