/*
 * A process-wide singleton that owns one StreamerController and forwards calls to it, adding
 * logging, handle checks and buffer packing. Callers log in to get a handle. They pass that handle
 * to connect, start or stop renderers, send data, and exit or disconnect. Every method that takes
 * a handle, except getConnectionStats, treats a value of zero or below as invalid and returns
 * without calling the controller. Outgoing payloads are encoded to bytes and copied into a direct
 * ByteBuffer, which is flipped before the native call. Some calls catch UnsatisfiedLinkError and
 * turn a missing native link into a return value.
 */
package com.ixsavo.streamer.controller

import app.stacktrace.Logger2
import app.protocol.ConnectOptions
import app.protocol.Message2 as Message
import app.action.MessageTruncator
import app.util2.HandlerUtil
import app.util2.ContextUtil
import com.ixsavo.streamer.Streamer
import com.ixsavo.streamer.model.AudioRendererConfig
import com.ixsavo.streamer.model.StreamerRoomConfig
import com.ixsavo.streamer.model.VideoRendererConfig
import com.tencent.mars.xlog.Log
import java.nio.ByteBuffer
import org.json.JSONObject

object StreamerControllerUtil {

    private val TAG = "StreamerControllerUtil"
    /**
     * This is the single controller that every method uses. It is built before the init block runs
     * because property initializers and init execute in textual order.
     */
    private val streamerController: StreamerController = StreamerController()

    /**
     * Runs once, on first access to the object. The log directory is filesDir plus
     * "/controller_log/". An empty config path is passed when Streamer.configFile does not exist.
     * A link error is printed and swallowed, so the object still loads.
     */
    init {
        try {
            Logger2.log(TAG, "init controller")
            val configFile = Streamer.configFile
            if(configFile.exists()) {
                Logger2.log(TAG, "config file $configFile exists")
                streamerController.Initialize(ContextUtil.getApplication().filesDir.absolutePath + "/controller_log/", configFile.absolutePath)
            }else {
                streamerController.Initialize(ContextUtil.getApplication().filesDir.absolutePath + "/controller_log/", "")
            }
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
        }
    }

    fun setDelegate(delegate: StreamerController.Delegate) {
        streamerController.setDelegate(delegate)
    }

    /**
     * Returns the handle that later calls take. It returns 0 when the native call cannot be
     * linked, and every handle check here rejects 0.
     */
    fun loginRoom(roomConfig: StreamerRoomConfig): Long {
        Log.i("[${Logger2.prefix}][$TAG]", "login room( $roomConfig )")
        try {
            return streamerController.LoginRoom(roomConfig)
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * Returns 0 without calling the controller for a handle of zero or below, and -1 if linking
     * fails. Otherwise it returns the controller's result.
     */
    fun createConnection(handle: Long, config: ConnectOptions, appControlId: String): Int {
        Log.i("[${Logger2.prefix}][$TAG]",  "createConnection(" + handle + ", " + config + ")")
        if (handle > 0) {
            val bb: ByteBuffer
            try {
                val bytes = config.encode()
                bb = ByteBuffer.allocateDirect(bytes.size)
                bb.put(bytes)
                // After put, the position equals the size, for example 12 of 12. Flip resets the
                // position to 0 and sets the limit to 12, so the native side reads exactly the
                // encoded bytes.
                bb.flip()
                return streamerController.Connect(handle, bb, appControlId)
            } catch (e: UnsatisfiedLinkError) {
                e.printStackTrace()
                return -1
            }

        }

        return 0
    }

    /**
     * Returns 0 for an invalid handle. The start methods return -1 in that case.
     */
    fun exitRoom(handle: Long): Int {
        Log.i("[${Logger2.prefix}][$TAG]",  "exitRoom, " + handle)
        return if (handle > 0) {
            streamerController.ExitRoom(handle)
        } else 0

    }

    fun stopConnection(handle: Long): Int {

        Log.i("[${Logger2.prefix}][$TAG]",  "disconnect, " + handle)

        return if (handle > 0) {
            streamerController.Disconnect(handle)
        } else 0

    }

    /**
     * Returns -1 for an invalid handle or an empty encoding. Otherwise it returns the controller's
     * result.
     */
    fun sendFileData(handle: Long, msg: Message): Int {
        Log.v("[${Logger2.prefix}][$TAG]", "SendFileData " + MessageTruncator.truncate(msg))
        if (handle > 0) {
            // check throws IllegalStateException when seq is not positive. It does so inside
            // whatever context runBlock gives the block.
            HandlerUtil.runBlock { check(msg.seq > 0) }
            val bytes = msg.encode()
            if (bytes.isEmpty()) {
                return -1
            }
            val buf = ByteBuffer.allocateDirect(bytes.size)
            buf.put(bytes)
            buf.flip()
            return streamerController.SendFileData(handle, buf)
        }

        return -1
    }

    /**
     * Follows the same path as sendFileData but hands the buffer to SendTextData.
     */
    fun sendTextData(handle: Long, msg: Message): Int {
        Log.v("[${Logger2.prefix}][$TAG]", "SendTextData " + MessageTruncator.truncate(msg))
        if (handle > 0) {
            HandlerUtil.runBlock { check(msg.seq > 0) }
            val bytes = msg.encode()
            if (bytes.isEmpty()) {
                return -1
            }
            val buf = ByteBuffer.allocateDirect(bytes.size)
            buf.put(bytes)
            buf.flip()
            return streamerController.SendTextData(handle, buf)
        }

        return -1
    }

    /**
     * Wraps the text as JSON with action "text_input" and sends it on the control channel. Empty
     * text or an invalid handle sends nothing.
     */
    fun sendText(handle: Long, text: String) {
        Log.d("[${Logger2.prefix}][$TAG]",  "sendText: ($text)")
        if(text.length == 0) return
        if(handle <= 0) {
            return
        }
        val json = JSONObject().apply {
            put("action", "text_input")
            put("content", text)
        }
        // toByteArray defaults to UTF-8, so the buffer size is a byte count, not text.length. For
        // example, "é" takes 2 bytes.
        val bytes = json.toString().toByteArray()
        val buf = ByteBuffer.allocateDirect(bytes.size)
        buf.put(bytes)
        buf.flip()
        streamerController.SendControlData(handle, buf)
    }

    /**
     * Sends the action string's raw bytes with no JSON wrapper, unlike sendText.
     */
    fun sendControlEvent(handle: Long, action: String) {
        Log.d("[${Logger2.prefix}][$TAG]",  "sendControlEvent: $action")
        if(action.length == 0) return
        if(handle <= 0) {
            return
        }
        val bytes = action.toByteArray()
        val buf = ByteBuffer.allocateDirect(bytes.size)
        buf.put(bytes)
        buf.flip()
        streamerController.SendControlData(handle, buf)
    }

    /**
     * Sends an encoded Message on the control channel. The controller's result is dropped and
     * nothing is returned.
     */
    fun sendControlData(handle: Long, msg: Message) {
        Log.v("[${Logger2.prefix}][$TAG]", "SendControlData " + MessageTruncator.truncate(msg))
        if (handle > 0) {
            HandlerUtil.runBlock { check(msg.seq > 0) }
            val bytes = msg.encode()

            val buf = ByteBuffer.allocateDirect(bytes.size)
            buf.put(bytes)
            buf.flip()
            streamerController.SendControlData(handle, buf)
        }
    }

    fun getDecodeCapability(): String? {
        return streamerController.GetDecodeCapability()
    }

    /**
     * Passes the handle straight through with no positive check.
     */
    fun getConnectionStats(handle: Long): Int {
        return streamerController.GetConnectionStats(handle)
    }

    /**
     * Returns -1 for an invalid handle. trackIndex is read only for the log line.
     */
    fun startAudioRender(handle: Long, audioRendererConfig: AudioRendererConfig): Int {
        val trackIndex = audioRendererConfig.audioTrackIndex
        Log.i("[${Logger2.prefix}][$TAG]",  "startAudioRender( $handle, $audioRendererConfig[trackIndex = $trackIndex] )")

        if (handle <= 0) {
            return -1
        }

        return streamerController.StartAudioRender(handle, audioRendererConfig)
    }

    fun startVideoRender(handle: Long, videoRendererConfig: VideoRendererConfig): Int {
        val trackIndex = videoRendererConfig.videoTrackIndex
        Log.i("[${Logger2.prefix}][$TAG]",  "startVideoRender( $handle, $videoRendererConfig[trackIndex = $trackIndex] )")

        if (handle <= 0) {
            return -1
        }

        return streamerController.StartVideoRender(handle, videoRendererConfig)
    }

    /**
     * Returns 0 for an invalid handle.
     */
    fun stopAudioRender(handle: Long, trackIndex: Int): Int {
        Log.i("[${Logger2.prefix}][$TAG]",  "stopAudioRender( " + handle + ", trackIndex = " + trackIndex + " )")

        return if (handle > 0) {
            streamerController.StopAudioRender(handle, trackIndex)
        } else 0

    }

    fun stopVideoRender(handle: Long, trackIndex: Int): Int {
        Log.i("[${Logger2.prefix}][$TAG]",  "stopVideoRender( " + handle + ", trackIndex = " + trackIndex + " )")

        return if (handle > 0) {
            streamerController.StopVideoRender(handle, trackIndex)
        } else 0

    }

    /**
     * Forwards to the shared controller. The init block never runs again, so nothing here calls
     * Initialize afterwards.
     */
    fun finalize() {
        streamerController.Finalize()
    }

}
