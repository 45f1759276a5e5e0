/*
 * Works out where the two plan files live under the app's files directory and, on the IO
 * dispatcher, selects a cached custom plan whose source plan id follows the localOrCustom prefix
 * in a given path. readPlanFile wraps the work in runCatching, so an error while loading the
 * cached plans or selecting one comes back as a failed Result rather than being thrown.
 */
package app.plan3

import app.network2.PelraRixService
import app.util2.appContext
import app.pelrarix.CacheRepo
import app.pelrarix.localOrCustom
import app.pelrarix.model.ControlLayoutHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PlanFiles {
    /**
     * The getter reads appContext each time, but both paths below are computed only once, when the
     * object is first used.
     */
    private val planFileRoot
        get() = appContext.filesDir.absolutePath + "/virtual_key/"

    val cloudPlanPath = planFileRoot + "cloud_plan.json"

    val localPlanPath = planFileRoot + "local_plan.json"

    suspend fun readCloudPlan() = readPlanFile(cloudPlanPath)


    suspend fun readPlanFile(filePath: String) = withContext(Dispatchers.IO) {
        runCatching {
            removeMatchingPlan(
                filePath,
                PelraRixService,
                localOrCustom,
                CacheRepo().getCustomPlans()
            )
        }
    }

    // Selects the cached plan whose id follows the prefix in the path; returns whether the prefix matched
    fun removeMatchingPlan(
        filePath: String,
        pelraRixService: PelraRixService,
        prefix: String,
        cachePlans: List<ControlLayoutHolder>
    ): Boolean {
        return filePath.startsWith(prefix).apply {
            if (this) {
                val settingPlanId = filePath.substring(prefix.length)
                // Only the first cached plan with that id is selected. A matching prefix with no
                // such plan selects nothing and still returns true. For example, with prefix "p/",
                // the path "p/42" looks up id "42".
                cachePlans.firstOrNull { it.layout.info.srcPlanId == settingPlanId }?.let {
                    pelraRixService.selectPlan(it)
                }
            }
        }
    }
}
