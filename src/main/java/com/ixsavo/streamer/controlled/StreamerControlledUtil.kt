/*
 * Holds one process-wide StreamerControlled. It initializes the native library once, when the
 * object is first used, and wraps room creation and destruction with logging.
 */
package com.ixsavo.streamer.controlled

import app.stacktrace.Logger2
import app.util2.ContextUtil
import com.ixsavo.streamer.Streamer
import com.ixsavo.streamer.model.StreamerRoomConfig

object StreamerControlledUtil {
    private const val TAG = "StreamerControlledUtil"
    private val streamerControlled = StreamerControlled()

    /**
     * Runs on first access to the object. Any throwable, including a missing native library, is
     * logged rather than rethrown, so later calls can still fail.
     */
    init {
        runCatching {
            Logger2.c(TAG, "init controlled")
            val configFile = Streamer.configFile
            // Logs go to controlled_log under the app files directory, and the config path is
            // passed only when that file exists.
            if (configFile.exists()) {
                Logger2.c(TAG, "config file $configFile exists")
                streamerControlled.Initialize(
                    ContextUtil.getApplication().filesDir.absolutePath + "/controlled_log/",
                    configFile.absolutePath
                )
            } else {
                streamerControlled.Initialize(
                    ContextUtil.getApplication().filesDir.absolutePath + "/controlled_log/",
                    ""
                )
            }
        }.onFailure {
            Logger2.e(it)
        }
    }

    fun createRoom(connectionConfig: StreamerRoomConfig): Long {
        Logger2.i(TAG, "createRoom($connectionConfig)")
        return try {
            streamerControlled.CreateRoom(connectionConfig)
        } catch (e: java.lang.UnsatisfiedLinkError) {
            e.printStackTrace()
            0
        }
    }

    fun destroyRoom(roomId: Long): Int {
        Logger2.i(TAG, "destroyRoom()")
        // Ids of 0 or below, such as the 0 from a failed createRoom, skip the native call and
        // return 0.
        if (roomId <= 0) return 0
        return streamerControlled.DestroyRoom(roomId)
    }

    /**
     * Finalizes the native library; the init block does not run again afterwards.
     */
    fun finalize() {
        streamerControlled.Finalize()
    }

    fun setDelegate(delegate: StreamerControlled.Delegate) {
        streamerControlled.setDelegate(delegate)
    }
}
