/*
 * Reads the list of local plans from the local plan file, copies each one into planFile at the
 * same time, and runs readPlanFile on the local plan path once every copy reports success. invoke
 * is an extension on CoroutineScope, so it must be called inside a scope. It starts reading the
 * cloud plan as a separate child coroutine that runs alongside the local work. A missing, empty,
 * BOM-only or unparsable file counts as no plans.
 */
package app.plan3

import app.io.UTF8_BOM
import app.io.utf8BomSize
import json.JsonHolder
import app.stacktrace.Logger2
import app.pelrarix.copyPlan
import app.pelrarix.model.LocalPlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import okio.buffer
import okio.source
import java.io.File

class PlanLoader(val planFile: File) {
    suspend operator fun CoroutineScope.invoke() {
        launch { PlanFiles.readCloudPlan() }
        val file = File(PlanFiles.localPlanPath)
        val list: List<LocalPlan> = if (!file.exists()) {
            emptyList()
        } else {
            val plans = if (file.exists()) {
                file.source().use { fileSource ->
                    fileSource.buffer().use {
                        // Skip a leading UTF-8 byte order mark
                        if (it.rangeEquals(0L, UTF8_BOM)) {
                            it.skip(utf8BomSize)
                        }
                        val json = JsonHolder.json
                        // The exhausted check comes after the BOM skip, so a file that holds only
                        // a BOM gives null instead of a decode error.
                        if (it.exhausted()) {
                            null
                        } else {
                            try {
                                if (!it.exhausted()) {
                                    // The nullable list serializer lets a JSON null decode to
                                    // null, which becomes an empty list below.
                                    json.decodeFromBufferedSource(ListSerializer(LocalPlan.serializer()).nullable, it)
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                // A parse error is logged and treated as if there were no plans,
                                // so invoke does not fail.
                                Logger2.error("JsonIO", e.message ?: "", e)
                                null
                            }
                        }
                    }
                }
            } else {
                null
            }
            plans ?: emptyList()
        }
        // all on an empty list is true, so readPlanFile still runs when there are no local plans.
        // A single failed copy skips it.
        list.map { async { copyPlan(it, planFile) } }.awaitAll().all { it }.let {
            if (it) {
                PlanFiles.readPlanFile(PlanFiles.localPlanPath)
            }
        }
    }
}
