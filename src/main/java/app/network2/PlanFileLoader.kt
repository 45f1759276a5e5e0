/*
 * Produces the layout holder for a plan, reusing the in-memory copy when its version matches and
 * otherwise reading the plan file from disk, downloading it first when the file is missing or
 * holds nothing. Disk and network work run while holding a download-slot permit and a lock keyed
 * by the plan's file name, and the lock is released in finally. Loading gets up to three attempts,
 * and each failed attempt before the last deletes the file so the next one downloads afresh. The
 * final failure is sent to Sentry once per file name and is then logged.
 */
package app.network2

import app.config2.EventName
import app.network3.DownloadConfig
import app.io.UTF8_BOM
import app.keylock.KeyedLocks
import app.remote.entity.PlanEntry
import app.remote.entity.PlanId
import app.stacktrace.Logger2 as Logger
import app.util2.HandlerUtil
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.ControlLayoutHolder
import com.tencent.mars.xlog.Log
import io.sentry.Sentry
import io.sentry.SentryLevel
import json.JsonHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import okio.buffer
import okio.source
import java.io.File
import java.util.LinkedHashMap
import kotlin.coroutines.cancellation.CancellationException

suspend fun CoroutineScope.loadPlanFile(
    cachedPlans: LinkedHashMap<String, ControlLayoutHolder>,
    initialPlanInfo: PlanId,
    planCache: LinkedHashMap<String, PlanEntry>?,
    initialService: PelraRixService,
    initialContext: DownloadConfig
): ControlLayoutHolder? {
    val planId = initialPlanInfo
    val savedPlanHolder = cachedPlans[planId.fileId]
    val newPlanEntry = planCache?.get(planId.fileId)
    if (savedPlanHolder != null) {
        val p = savedPlanHolder.entry
        // A version match reuses the cached data; if planCache holds a different entry for the
        // same fileId, the data is rewrapped with that entry so the metadata is current without
        // re-reading the file.
        if (planId.version == p.version) {
            if (newPlanEntry != null && p != newPlanEntry) {
                return ControlLayoutHolder(newPlanEntry, planId.owner, savedPlanHolder.data)
            }
            return savedPlanHolder
        }
    }
    val downloadSlots = initialService.downloadSlots
    downloadSlots.withPermit {
        val fileName = initialService.planFileName(planId)
        // Locked before the try so the finally below only unlocks a lock this call actually took.
        KeyedLocks.lock(fileName)
        try {
            HandlerUtil.runBlock { planId }
            val file = File(initialService.plansDir, fileName)
            var planData: CacheSnapshot? = null
            // Attempts run for i = 0, 1 and 2; only the last one reports.
            try_again@ for (i in 0..2) {
                // A null e means success, even if planData is still null; for example, if the file
                // is missing both before and after downloadPlan, the loop breaks and the function
                // returns null.
                val e = try {
                    planData = if (file.exists()) readPlanData(file) else null
                    if (planData == null) {
                        // nothing usable on disk yet, download the plan and read it again
                        coroutineContext.ensureActive()
                        initialService.downloadPlan(planId, initialContext)
                        planData = if (file.exists()) readPlanData(file) else null
                    }
                    null // success
                } catch (it: CancellationException) {
                    throw it
                } catch (it: Exception) {
                    it
                }
                when {
                    e == null -> break@try_again
                    i < 2 -> {
                        // Removing the bad file makes the next attempt see no file and download
                        // the plan again.
                        file.delete()
                        Log.d(
                            "[${Logger.prefix}][PelraRixService]",
                            "load pelrarix file error: ${planId.planName}, file path: $file, exception: ${e.message}"
                        )
                    }
                    else -> {
                        // pendingPlanKeys limits reporting to one Sentry event per file name;
                        // nothing here removes the key.
                        if (!initialService.pendingPlanKeys.contains(fileName)) {
                            initialService.pendingPlanKeys.add(fileName)
                            val extra = mapOf(
                                "error" to (e.message ?: ""),
                                "plan_name" to planId.planName,
                                "file_url" to planId.fileUrl,
                                "owner" to planId.owner.name,
                            )
                            Sentry.captureMessage(EventName.pelrarix_error.name, SentryLevel.WARNING) { scope ->
                                extra.forEach { (key, value) -> scope.setExtra(key, value) }
                            }
                        }
                        Logger.d("PelraRixService", "load pelrarix file error: ${planId.planName}, file path: $file", e)
                    }
                }
            }
            val res = planData
            // The entry from planCache, when present, takes precedence over the requested planId.
            return if (res != null) ControlLayoutHolder(newPlanEntry ?: planId, planId.owner, res) else null
        } finally {
            KeyedLocks.unlock(fileName)
        }
    }
}

private fun readPlanData(file: File): CacheSnapshot? {
    file.source().use { source ->
        source.buffer().use {
            // skip the leading prefix bytes when the file starts with them
            if (it.rangeEquals(0L, UTF8_BOM)) {
                it.skip(UTF8_BOM.size.toLong())
            }
            return try {
                // A file that is empty, or holds only the prefix, yields null, which makes the
                // caller download the plan.
                if (it.exhausted())
                    null
                else
                    JsonHolder.json.decodeFromBufferedSource(CacheSnapshot.serializer().nullable, it)
            } catch (e: Exception) {
                Logger.d("JsonIO", e.message ?: "", e)
                // Rethrown so the caller treats a parse error as a failed attempt and deletes the
                // file.
                throw e
            }
        }
    }
}
