/*
 * Writes the plan's content as JSON to the vk_plan folder under external cache storage and returns
 * that file. It returns null when external cache storage is unavailable, or when creating the
 * folder or encoding the file throws.
 */
package app.plan2

import okio.buffer
import app.util2.ContextUtil
import app.pelrarix.model.ControlLayoutHolder as PelraRixViewItem
import okio.sink
import java.io.File
import app.pelrarix.model.CacheSnapshot
import json.JsonHolder
import kotlinx.serialization.json.okio.encodeToBufferedSink

suspend fun findPlanFileCoroutine(viewModel: PlanViewModel, plan: PelraRixViewItem): File? {
    val externalCacheDir = ContextUtil.getApplication().externalCacheDir
    val parentPath = externalCacheDir?.absolutePath?.let { it + "/vk_plan/" }
    if (parentPath != null) {
        val file = File(parentPath, plan.info.name + ".json")
        return if (runCatching { file.parentFile?.mkdirs(); file.sink().buffer().use { JsonHolder.json.encodeToBufferedSink(CacheSnapshot.serializer(), plan.content, it) } }.isSuccess) file else null
    }
    return null
}
