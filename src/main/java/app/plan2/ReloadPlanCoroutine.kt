package app.plan2

import app.pelrarix.model.BasicNewPelraRixInfo
import app.pelrarix.model.CacheSnapshot
import app.remote.entity.ModelSerializers
import app.remote.entity.PlanSource
import app.stacktrace.Logger2
import app.util2.ContextUtil
import json.JsonHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The plan library's developer refresh: every plan file placed in the app's external cache folder
 * `vk_plan/` is added as a user plan named after the file, then the user's list is reloaded.
 * Files that do not hold a plan are logged and skipped.
 */
class ReloadPlanCoroutine(
    private val viewModel: PlanViewModel,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val folder = ContextUtil.getApplication().externalCacheDir?.let { File(it, "vk_plan") }
        val files = withContext(Dispatchers.IO) { folder?.listFiles()?.filter { it.isFile }.orEmpty() }
        val focusedInfo = viewModel.planService.getFocusedInfoFlow().getValue() ?: ""
        for (file in files) {
            val snapshot = withContext(Dispatchers.IO) {
                try {
                    JsonHolder.json.decodeFromString(CacheSnapshot.serializer(), file.readText())
                } catch (e: Exception) {
                    Logger2.error("ReloadPlanCoroutine", "not a plan file: ${file.name}", e)
                    null
                }
            } ?: continue
            val info = BasicNewPelraRixInfo(file.nameWithoutExtension, ModelSerializers.KeyBoard, focusedInfo)
            viewModel.planService.createPlan(scope, info, snapshot)
        }
        viewModel.loadPlans(PlanSource.User, true, true).await()
    }
}
