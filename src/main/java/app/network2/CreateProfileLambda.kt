/*
 * Creates a copy of an existing project as a new plan under a name no current project uses, and
 * returns the result of store.createPlan. It holds store.mutex across both the name check and
 * createPlan, so other holders of that mutex cannot run between the two steps. The chosen name is
 * also written into the copied snapshot's config.
 */
package app.network2

import android.content.Context
import app.R
import app.pelrarix.model.BasicNewPelraRixInfo
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.PlanResult
import app.pelrarix.model.PelraRixKeysConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class CreateProfileLambda(private val store: PelraRixService, private val appContext: Context, private val project: ControlLayoutHolder, private val newName: String) : suspend (CoroutineScope) -> PlanResult? {
    override suspend operator fun invoke(scope: CoroutineScope): PlanResult? {
        return store.mutex.withLock {
            // Example: if this formatted name S is taken and S(1) is too, the search below yields
            // S(2); if S is free, it is used as is.
            val sourceName = appContext.getString(R.string.configSource, project.plan.name)
            // Appends "(n)" with the first free number when the name is already taken.
            val nextName = existingNames
                .takeIf { it.contains(sourceName) }
                ?.let { names ->
                    generateSequence(1) { it + 1 }
                        .map { "$sourceName($it)" }
                        .first { it !in names }
                } ?: sourceName
            val sanitizedCache = project.snapshot.copy(config = PelraRixKeysConfig.withName(project.snapshot.config, nextName))
            store.createPlan(scope, BasicNewPelraRixInfo(nextName, project.plan.planType, newName), sanitizedCache)
        }
    }

    /**
     * This list is rebuilt from store.projects on each access, so the check inside the lock sees
     * the current projects.
     */
    private val existingNames: List<String>
        get() = store.projects.value.map { it.plan.name }
}
