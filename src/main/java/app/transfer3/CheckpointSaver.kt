/*
 * Saves a transfer checkpoint as JSON to a file and acts as a (Long, Any) callback. A kind of 0
 * treats the payload as a DownloadCheckpoint, and any other kind treats it as a SenderCheckpoint.
 * Both branches create the parent directory if needed, encode the payload with the shared
 * JsonHolder.json and overwrite the file. Write failures are logged rather than thrown.
 */
package app.transfer3

import json.JsonHolder
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import java.io.File

/**
 * When file is null, each call only casts the payload and writes nothing.
 */
class CheckpointSaver(
    private val file: File?,
    private val kind: Int
) : Function2<Long, Any, Unit> {

    override fun invoke(position: Long, payload: Any) {
        when (kind) {
            0 -> {
                // The cast sits outside runCatching, so a payload of the wrong type throws
                // ClassCastException to the caller instead of being logged.
                val checkpoint = payload as DownloadCheckpoint
                file?.let { f ->
                    runCatching {
                        val parent = f.parentFile
                        if (parent == null) {
                            Log.w(
                                "[${Logger2.tagPrefix}][DownloadCheckpoint]",
                                "save download checkpoint: parent dir is null"
                            )
                            // let and runCatching are inline, so this return leaves invoke itself;
                            // the early exits are logged only by Log.w and never reach onFailure.
                            return
                        }
                        // mkdirs is tried only when the directory is missing, and if it returns
                        // false the checkpoint is not saved.
                        if (!parent.exists() && !parent.mkdirs()) {
                            Log.w(
                                "[${Logger2.tagPrefix}][DownloadCheckpoint]",
                                "save download checkpoint: cannot create dir ${parent.absolutePath}"
                            )
                            return
                        }
                        // An empty text is written when serialization fails.
                        var text = ""
                        // Encoding errors are caught here, logged under the JsonIO tag, and still
                        // let the file be truncated to empty; write errors instead reach the outer
                        // onFailure.
                        try {
                            text = JsonHolder.json.encodeToString(
                                DownloadCheckpoint.serializer(),
                                checkpoint
                            )
                        } catch (e: Exception) {
                            Logger2.error("JsonIO", DownloadCheckpoint::class.simpleName ?: "", e)
                        }
                        f.writeText(text)
                    }.onFailure { e ->
                        Logger2.error("DownloadCheckpoint", "save download checkpoint: ", e)
                    }
                }
            }
            else -> {
                // Every kind other than 0, negative values included, reaches this branch, which
                // matches the download one except for its serializer and log tags.
                val checkpoint = payload as SenderCheckpoint
                file?.let { f ->
                    runCatching {
                        val parent = f.parentFile
                        if (parent == null) {
                            Log.w(
                                "[${Logger2.tagPrefix}][SenderCheckpoint]",
                                "save send checkpoint: parent dir is null"
                            )
                            return
                        }
                        if (!parent.exists() && !parent.mkdirs()) {
                            Log.w(
                                "[${Logger2.tagPrefix}][SenderCheckpoint]",
                                "save send checkpoint: cannot create dir ${parent.absolutePath}"
                            )
                            return
                        }
                        // An empty text is written when serialization fails.
                        var text = ""
                        try {
                            text = JsonHolder.json.encodeToString(
                                SenderCheckpointSerializer,
                                checkpoint
                            )
                        } catch (e: Exception) {
                            Logger2.error("JsonIO", SenderCheckpoint::class.simpleName ?: "", e)
                        }
                        f.writeText(text)
                    }.onFailure { e ->
                        Logger2.error("SenderCheckpoint", "save send checkpoint: ", e)
                    }
                }
            }
        }
    }
}
