/*
 * Holding the repository's updateQueue lock for the whole run, it lists the vk_plan folder under
 * the app's external cache directory, runs LoadCacheFile on every entry concurrently in the
 * caller's scope, then runs TransferService on the IO dispatcher and finally hands the
 * user-sourced plans from the database to mergeMyPlans.
 */
package app.network2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dbutil.PelraRixDbUtil
import app.remote.entity.PlanSource
import app.util2.ContextUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.withLock

class CacheCleanupJob(
    private val repository: PelraRixService,
) {

    suspend fun run(scope: CoroutineScope) {
        // Every exit, including the early returns below, leaves through withLock, which releases
        // the mutex; other coroutines waiting on updateQueue resume only after the merge.
        repository.updateQueue.withLock {
            // No external cache directory, no folder, or an empty listing ends the run before any
            // database work.
            val dir = ContextUtil.getApplication().externalCacheDir
                ?.absolutePath?.plus("/vk_plan/") ?: return

            val file = File(dir)
            if (!file.exists()) {
                return
            }

            val files = file.listFiles()
            if (files.isEmpty()) {
                return
            }

            // Load every cached file concurrently and wait for all of them
            files.map {
                scope.async {
                    LoadCacheFile(it, repository)
                }
            }.awaitAll()

            // Runs only after awaitAll has returned, so every cache file has been handled first.
            withContext(Dispatchers.IO) {
                TransferService(repository)
            }
            val items = PelraRixDbUtil.instance.queryPlans(PlanSource.User)
            repository.mergeMyPlans(
                plans = items,
                queue = null,
            )
        }
    }
}
