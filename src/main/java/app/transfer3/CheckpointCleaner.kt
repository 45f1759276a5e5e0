package app.transfer3

import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import java.io.File

/**
 * Removes a task's checkpoint file once the transfer no longer needs it; the counterpart of
 * CheckpointSaver. Kind 0 is a download checkpoint, any other kind a send checkpoint (only the
 * log tag differs). The task id argument is not needed: the file is fixed per task.
 */
class CheckpointCleaner(
    private val file: File?,
    private val kind: Int
) : (Long) -> Unit {

    override fun invoke(taskId: Long) {
        val tag = if (kind == 0) "DownloadCheckpoint" else "SenderCheckpoint"
        // With no file there is nothing to remove.
        val f = file ?: return
        runCatching {
            if (f.exists() && !f.delete()) {
                Log.w("[${Logger2.tagPrefix}][$tag]", "clean checkpoint: cannot delete ${f.absolutePath}")
            }
        }.onFailure { e ->
            Logger2.error(tag, "clean checkpoint: ", e)
        }
    }
}
