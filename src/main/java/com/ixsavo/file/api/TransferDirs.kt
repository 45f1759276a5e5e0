package com.ixsavo.file.api

import app.util2.ContextUtil
import java.io.File

/**
 * Directories of the file-transfer service inside the app's private storage.
 */
object TransferDirs {

    /** Root of the service's own files; created on first use by the callers. */
    val rootDir: File
        get() = File(ContextUtil.getApplication().filesDir, "file_transfer")

    /** Holds one resume checkpoint file per task. */
    val checkpointDir: File
        get() = File(rootDir, "checkpoint")
}
