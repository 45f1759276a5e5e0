/*
 * Bridges the app to the native streamer library and gives the config file location in app
 * storage.
 */
package com.ixsavo.streamer

import nativelib.NativeLibraryLoader
import app.util2.ContextUtil
import java.io.File

object Streamer {

    init {
        // Load the native streamer library
        try {
            // A load failure is only printed, so the error appears later at the first external
            // call.
            NativeLibraryLoader.load()
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
        }
    }

    external fun init(): Int

    external fun getVersion(): String

    val STREAMER_CONFIG_FILE_NAME = "streamer-config.json"

    private const val STREAMER_CONFIG_FILE = "streamer-config-dbc7b174.json"

    /**
     * Built once on first access, so the application context must already be available.
     */
    val configFile = File(
        (ContextUtil.getApplication().filesDir.absolutePath + "/streamer_config/") +
            "/$STREAMER_CONFIG_FILE"
    )

    const val MEDIA_TYPE_VIDEO = "video"

    const val MEDIA_TYPE_AUDIO = "audio"
}
