package app.util

import app.stacktrace.Logger2
import app.transfer3.DownloadCheckpoint
import com.tencent.mars.xlog.Log
import json.JsonHolder
import java.io.File
import kotlinx.serialization.builtins.nullable

/**
 * Reads and removes the resume checkpoints that CheckpointSaver writes, one JSON file per task.
 */
internal object CheckpointStore {

    /**
     * The saved download checkpoint, or null when the file is missing, empty or not readable as
     * one; the download then starts from the beginning.
     */
    fun loadDownload(file: File): DownloadCheckpoint? {
        if (!file.exists()) return null
        val loaded = runCatching {
            val text = file.readText()
            try {
                if (text.isNotEmpty()) {
                    JsonHolder.json.decodeFromString(DownloadCheckpoint.serializer().nullable, text)
                } else {
                    null
                }
            } catch (e: Exception) {
                Logger2.logError("JsonIO", text, e)
                null
            }
        }
        loaded.exceptionOrNull()?.let {
            Log.i("[${Logger2.prefix}][DownloadCheckpoint]", "load download checkpoint: $it")
        }
        return loaded.getOrNull()
    }

    /** Removes the checkpoint file; a failure is logged and otherwise ignored. */
    fun delete(file: File) {
        runCatching { if (file.exists()) file.delete() }.onFailure {
            Log.w("[${Logger2.prefix}][DownloadCheckpoint]", "delete checkpoint: $it")
        }
    }
}
