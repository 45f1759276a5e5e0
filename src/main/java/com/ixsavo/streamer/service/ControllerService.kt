/*
 * Manages controller-side streaming rooms. loginRoom gets a handle from StreamerControllerUtil and
 * records it in roomCallback, and most other operations do nothing unless that handle is recorded.
 * Native events arrive through an anonymous StreamerController.Delegate, which queues each one on
 * a single callback thread. Private task methods then decode, log and forward each event to the
 * callback registered for its handle. Binary, text, file and control payloads are first tried as
 * Message2 protocol messages; file and text messages split RPC requests and responses into their
 * own callbacks. A room logout or kick-out calls exitRoom, which leaves the native room and
 * forgets the handle.
 */
package com.ixsavo.streamer.service

import app.action.MessageTruncator
import app.action.RpcRequestHandler as RpcRequest
import app.action.AbstractRpcResponseHandler as RpcResponse
import app.convert.toAppMessage
import app.protocol.ConnectOptions
import app.protocol.Message2
import app.stacktrace.Logger2
import com.ixsavo.streamer.StatsInfo
import com.ixsavo.streamer.api.service.IControllerService
import com.ixsavo.streamer.controller.ControllerRoomState
import com.ixsavo.streamer.controller.PeerConnectionState
import com.ixsavo.streamer.controller.StreamerController
import com.ixsavo.streamer.controller.StreamerControllerCallback
import com.ixsavo.streamer.controller.StreamerControllerUtil
import com.ixsavo.streamer.controller.VideoContent
import com.ixsavo.streamer.controller.VideoFrameType
import com.ixsavo.streamer.controller.ViewPort
import com.ixsavo.streamer.model.AudioRendererConfig
import com.ixsavo.streamer.model.StreamerRoomConfig
import com.ixsavo.streamer.model.VideoRendererConfig
import com.tencent.mars.xlog.Log
import java.nio.charset.StandardCharsets
import json.JsonHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.serialization.builtins.nullable

private const val TAG = "ControllerService"

class ControllerService : IControllerService {

    /**
     * Keys are the known room handles. A value stays null between loginRoom and setRoomCallback.
     * The gate checks whether the key is present, not whether the value is set.
     */
    private val roomCallback = mutableMapOf<Long, StreamerControllerCallback?>()
    /**
     * All delegate work runs on this one thread in the order it was queued, so callbacks for one
     * room never overlap.
     */
    private val streamerCallbackContext = newSingleThreadContext("StreamerControllerCallback")
    /**
     * Every override here queues its work instead of running it on the native calling thread; only
     * QoS stats are decoded before queuing.
     */
    private val delegateImpl = object : StreamerController.Delegate {
        override fun onConnectionState(handle: Long, stateIndex: Int, detail: Int) {
            dispatchCallback { connectionStateTask(stateIndex, handle, detail, this@ControllerService) }
        }

        override fun onControllerPush(handle: Long, msg: String) {
            dispatchCallback { controllerPushTask(handle, msg, this@ControllerService) }
        }

        override fun onEventReport(handle: Long, eventName: String, eventData: String) {
            // Inside these lambdas, this is the delegate object, not the service; the task methods
            // receive it as o.
            dispatchCallback { eventReportTask(handle, eventName, eventData, this@ControllerService, this) }
        }

        override fun onFrameChange(handle: Long, index: Int, frameType: Int, param: Int, extra: Int, viewPortJson: String) {
            dispatchCallback {
                // An empty string, malformed JSON or a JSON null drops the whole frame-change
                // event; decode errors are logged with the raw JSON.
                val viewPort = try { if (viewPortJson.isEmpty()) null else JsonHolder.json.decodeFromString(ViewPort.serializer().nullable, viewPortJson) } catch (e: Exception) { Logger2.error("JsonIO", viewPortJson, e); null } ?: return@dispatchCallback
                // frameType is the ordinal of VideoFrameType; index, param and the parsed viewport
                // are passed through unchanged.
                val content = VideoContent(index, VideoFrameType.entries[frameType], param, viewPort)
                Log.i("[${Logger2.tagPrefix}][$TAG]", "onFrameChange( $handle, $content )")
                findCallback(handle)?.onFrameChange(content)
            }
        }

        override fun onNatInfo(handle: Long, natInfoJson: String) {
            dispatchCallback { natInfoTask(handle, natInfoJson, this@ControllerService) }
        }

        override fun onNegotiateResult(handle: Long, resultJson: String) {
            dispatchCallback { negotiateResultTask(handle, resultJson, this@ControllerService) }
        }

        override fun onQosStats(handle: Long, statsJson: String) {
            // Decoded on the native thread before queuing. An empty string or a decode failure
            // gives null, and failures are logged with the raw text.
            val stats = try { if (statsJson.isEmpty()) null else JsonHolder.json.decodeFromString(StatsInfo.serializer().nullable, statsJson) } catch (e: Exception) { Logger2.error("JsonIO", statsJson, e); null }
            // Only non-null stats are queued, so a failed decode produces no callback at all.
            stats?.let { dispatchCallback { qosStatsTask(this@ControllerService, handle, it) } }
        }

        override fun onReceiveBinaryData(handle: Long, data: ByteArray) {
            dispatchCallback { binaryDataTask(this, data, handle, this@ControllerService) }
        }

        override fun onReceiveFileData(handle: Long, data: ByteArray) {
            dispatchCallback { fileDataTask(this, data, handle, this@ControllerService) }
        }

        override fun onReceiveMediaTrack(handle: Long, index: Int, mediaType: String) {
            dispatchCallback { mediaTrackAddedTask(handle, index, mediaType, this@ControllerService) }
        }

        override fun onReceiveTextData(handle: Long, data: ByteArray) {
            dispatchCallback { textDataTask(this, data, handle, this@ControllerService) }
        }

        override fun onRemoveMediaTrack(handle: Long, index: Int, mediaType: String) {
            dispatchCallback { mediaTrackRemovedTask(handle, index, mediaType, this@ControllerService) }
        }

        override fun onRoomState(handle: Long, stateIndex: Int, detail: Int) {
            dispatchCallback { roomStateTask(stateIndex, handle, detail, this@ControllerService) }
        }

        override fun onReceiveControlData(handle: Long, data: String) {
            dispatchCallback { controlDataTextTask(handle, data, this@ControllerService) }
        }

        override fun onReceiveControlData(handle: Long, data: ByteArray) {
            // The task may call back into this delegate's String overload, which queues a second
            // task.
            dispatchCallback { controlDataTask(this, data, handle, this@ControllerService) }
        }
    }

    /**
     * stateIndex is the ordinal of PeerConnectionState; detail is forwarded unchanged.
     */
    private fun connectionStateTask(stateIndex: Int, handle: Long, detail: Int, controllerService: ControllerService): Unit {
                val state = PeerConnectionState.entries[stateIndex]
                Log.i("[${Logger2.tagPrefix}][$TAG]", "onConnectionState( $handle, $state, $detail )")
                controllerService.findCallback(handle)?.onConnectionState(state, detail)
            }

    private fun controllerPushTask(handle: Long, msg: String, controllerService: ControllerService): Unit {
                Log.i("[${Logger2.tagPrefix}][$TAG]", "onSignalPush( $handle, $msg )")
                controllerService.findCallback(handle)?.onControllerPush(msg)
            }

    private fun eventReportTask(handle: Long, eventName: String, eventData: String, controllerService: ControllerService, o: StreamerController.Delegate): Unit {
                Log.i("[${Logger2.tagPrefix}][$TAG]", "onEventReport( $handle, $eventName, $eventData )")
                controllerService.findCallback(handle)?.onEventReport(eventName, eventData)
                runCatching { }
            }

    /**
     * stateIndex is the ordinal of ControllerRoomState. An unknown state is logged as an error and
     * neither forwarded nor acted on.
     */
    private fun roomStateTask(stateIndex: Int, handle: Long, detail: Int, controllerService: ControllerService): Unit {
                val state = ControllerRoomState.entries[stateIndex]
                Logger2.info(TAG, "onRoomState( $handle, $state, $detail )")

                if (state == ControllerRoomState.kControllerRoomUnknown) {
                    Logger2.error(TAG, "unknown room", null)
                    return
                }

                // The callback is told first because exitRoom below removes it; in the other order
                // the callback would never see the logout or kick-out state.
                controllerService.findCallback(handle)?.onRoomState(state, detail)

                // the room is gone on logout or kick-out, so release its handle
                if (state == ControllerRoomState.kControllerRoomLogOut || state == ControllerRoomState.kControllerRoomKickOut) {
                    // Runs on the callback thread through the handle gate, so it does nothing if
                    // the handle has already been removed.
                    controllerService.exitRoom(handle)
                }
            }

    /**
     * The NAT info JSON is forwarded as a raw string without parsing or logging.
     */
    private fun natInfoTask(handle: Long, natInfoJson: String, controllerService: ControllerService): Unit {
                controllerService.findCallback(handle)?.onNatInfo(natInfoJson)
            }

    private fun negotiateResultTask(handle: Long, resultJson: String, controllerService: ControllerService): Unit {
                Log.i("[${Logger2.tagPrefix}][$TAG]", "onNegotiateResult( $handle, $resultJson )")
                controllerService.findCallback(handle)?.onNegotiateResult(resultJson)
            }

    private fun qosStatsTask(controllerService: ControllerService, handle: Long, stats: StatsInfo): Unit {
                controllerService.findCallback(handle)?.onQosStats(stats)
            }

    private fun binaryDataTask(
        o: StreamerController.Delegate,
        bs: ByteArray,
        handle: Long,
        controllerService: ControllerService
    ): Unit {
                // A decode failure becomes null without being logged, unlike the file and text
                // paths.
                val msg = runCatching { Message2.ADAPTER.decode(bs) }.getOrNull()
                if (msg != null) {
                    Log.i("[${Logger2.tagPrefix}][$TAG]", "onReceiveBinaryData( $handle, ${MessageTruncator.truncate(msg)} )")
                    // Only a decoded protocol message is converted; the raw-byte branch below
                    // skips conversion.
                    val appMessage = toAppMessage(msg)
                    controllerService.findCallback(handle)?.onReceiveBinaryData(appMessage)
                } else {
                    // not a protocol message, hand over the raw bytes
                    controllerService.findCallback(handle)?.onReceiveBinaryData(bs)
                }
            }

    /**
     * run only wraps the body; the function still returns Unit.
     */
    private fun controlDataTextTask(handle: Long, s: String, controllerService: ControllerService): Unit = run {
                Log.i("[${Logger2.tagPrefix}][$TAG]", "onReceiveControlData( $handle, ${s} )")
                controllerService.findCallback(handle)?.onReceiveControlData(s)
            }

    /**
     * On decode failure the bytes are decoded as UTF-8 and re-sent through o's String overload.
     * That queues a new task, so the text reaches the callback after any tasks already waiting.
     */
    private fun controlDataTask(o: StreamerController.Delegate, bs: ByteArray, handle: Long, controllerService: ControllerService): Unit {
                val msg = runCatching { Message2.ADAPTER.decode(bs) }.getOrNull()
                if (msg != null) {
                    Log.i("[${Logger2.tagPrefix}][$TAG]", "onReceiveControlData( $handle, ${MessageTruncator.truncate(msg)} )")
                    val appMessage = toAppMessage(msg)
                    controllerService.findCallback(handle)?.onReceiveControlData(appMessage)
                } else {
                    // not a protocol message, treat the bytes as UTF-8 text
                    o.onReceiveControlData(handle, String(bs, StandardCharsets.UTF_8))
                }
            }

    /**
     * A decode failure is logged and the payload is dropped; unlike binary data, there is no
     * raw-bytes fallback.
     */
    private fun fileDataTask(o: StreamerController.Delegate, bs: ByteArray, handle: Long, controllerService: ControllerService): Unit {
                val msg = runCatching { Message2.ADAPTER.decode(bs) }
                msg.exceptionOrNull()?.let { Logger2.error(TAG, "onReceiveFileData: ", it) }
                val protocolMsg = msg.getOrNull()
                if (protocolMsg != null) {
                    Log.i("[${Logger2.tagPrefix}][$TAG]", "onReceiveFileData( $handle, ${MessageTruncator.truncate(protocolMsg)} )")
                    val appMessage = toAppMessage(protocolMsg)
                    // RPC requests and responses get their own callbacks, and any other message
                    // type goes to onReceiveFileData.
                    when (appMessage) {
                        is RpcRequest -> controllerService.findCallback(handle)?.onReceiveRpcRequest(appMessage)
                        is RpcResponse -> controllerService.findCallback(handle)?.onReceiveRpcResponse(appMessage)
                        else -> controllerService.findCallback(handle)?.onReceiveFileData(appMessage)
                    }
                }
            }

    private fun mediaTrackAddedTask(handle: Long, index: Int, mediaType: String, controllerService: ControllerService): Unit {
                Log.i("[${Logger2.tagPrefix}][$TAG]", "onReceiveMediaTrack( $handle, $index, $mediaType )")
                controllerService.findCallback(handle)?.onReceiveMediaTrack(index, mediaType)
            }

    /**
     * Works like fileDataTask, except that messages that are not RPC go to onReceiveTextData.
     * Undecodable bytes are logged and dropped.
     */
    private fun textDataTask(
        o: StreamerController.Delegate,
        bs: ByteArray,
        handle: Long,
        controllerService: ControllerService
    ): Unit {
                val msg = runCatching { Message2.ADAPTER.decode(bs) }
                msg.exceptionOrNull()?.let { Logger2.error(TAG, "onReceiveTextData: ", it) }
                val protocolMsg = msg.getOrNull()
                if (protocolMsg != null) {
                    Log.i("[${Logger2.tagPrefix}][$TAG]", "onReceiveTextData( $handle, ${MessageTruncator.truncate(protocolMsg)} )")
                    val appMessage = toAppMessage(protocolMsg)
                    when (appMessage) {
                        is RpcRequest -> controllerService.findCallback(handle)?.onReceiveRpcRequest(appMessage)
                        is RpcResponse -> controllerService.findCallback(handle)?.onReceiveRpcResponse(appMessage)
                        else -> controllerService.findCallback(handle)?.onReceiveTextData(appMessage)
                    }
                }
            }

    private fun mediaTrackRemovedTask(handle: Long, index: Int, mediaType: String, controllerService: ControllerService): Unit {
                Log.i("[${Logger2.tagPrefix}][$TAG]", "onRemoveMediaTrack( $handle, $index, $mediaType )")
                controllerService.findCallback(handle)?.onRemoveMediaTrack(index, mediaType)
            }

    /**
     * Runs after the roomCallback map, the thread context and delegateImpl are initialized, so
     * native events find them ready.
     */
    init {
        StreamerControllerUtil.setDelegate(delegateImpl)
    }

    internal fun dispatchCallback(block: () -> Unit) {
        GlobalScope.launch(streamerCallbackContext) { block() }
    }

    /**
     * Returns null both for an unknown handle and for a handle logged in without a callback yet.
     */
    internal fun findCallback(handle: Long): StreamerControllerCallback? {
        synchronized(roomCallback) { return roomCallback[handle] }
    }

    /**
     * Runs block only for a recorded handle and silently returns otherwise, so gated calls that
     * return Unit give the caller no sign that they were skipped.
     */
    private inline fun filterHandle(handle: Long, block: () -> Unit) {
        if (!hasRoomHandle(handle)) return
        block()
    }

    private fun hasRoomHandle(handle: Long): Boolean {
        synchronized(roomCallback) { return roomCallback.containsKey(handle) }
    }

    override fun createConnection(handle: Long, connectOptions: ConnectOptions, appControlId: String) = filterHandle(handle) {
        StreamerControllerUtil.createConnection(handle, connectOptions, appControlId)
    }

    override fun destroyConnection(handle: Long) = filterHandle(handle) {
        StreamerControllerUtil.stopConnection(handle)
    }

    /**
     * Leaves the native room first, then forgets the handle. Events queued after the removal find
     * no callback and are dropped.
     */
    override fun exitRoom(handle: Long) = filterHandle(handle) {
        Log.i("[${Logger2.tagPrefix}][$TAG]", "exitRoom, handle ${handle}")
        StreamerControllerUtil.exitRoom(handle)

        synchronized(roomCallback) {
            roomCallback.remove(handle)
        }
    }

    /**
     * Not gated by a handle, so it can be called before any room exists.
     */
    override fun getDecodeCapability(): String? {
        return StreamerControllerUtil.getDecodeCapability()
    }

    /**
     * Only a positive handle is recorded, with a null callback, which lets gated operations run
     * before setRoomCallback. A handle of zero or below is returned as is, and every later gated
     * call with it is skipped.
     */
    override fun loginRoom(config: StreamerRoomConfig): Long {
        val handle = StreamerControllerUtil.loginRoom(config)
        if (handle > 0) {
            val callback: StreamerControllerCallback? = null
            synchronized(roomCallback) {
                roomCallback[handle] = callback
            }
        }

        return handle
    }

    /**
     * Removes the handle itself, not only its callback, so afterwards every gated call for this
     * handle, exitRoom included, is skipped.
     */
    override fun removeRoomCallback(handle: Long) = filterHandle(handle) {
        synchronized(roomCallback) {
            roomCallback.remove(handle)
        }
    }

    override fun requestConnectionStats(handle: Long) = filterHandle(handle) {
        StreamerControllerUtil.getConnectionStats(handle)
    }

    override fun sendControlData(handle: Long, msg: Message2) = filterHandle(handle) {
        StreamerControllerUtil.sendControlData(handle, msg)
    }

    override fun sendControlEvent(
        handle: Long,
        action: String
    ) = filterHandle(handle) {
        // An empty action is dropped; the labeled return leaves only the lambda.
        if (action.isEmpty()) return@filterHandle
        StreamerControllerUtil.sendControlEvent(handle, action)
    }

    /**
     * Returns -1 for a handle that is not recorded; otherwise returns the native result unchanged.
     * The other suspend methods below follow the same rule.
     */
    override suspend fun sendFileData(handle: Long, msg: Message2): Int {
        if (!hasRoomHandle(handle)) return -1
        return StreamerControllerUtil.sendFileData(handle, msg)
    }

    override fun sendText(handle: Long, text: String) = filterHandle(handle) {
        StreamerControllerUtil.sendText(handle, text)
    }

    override suspend fun sendTextData(handle: Long, msg: Message2): Int {
        if (!hasRoomHandle(handle)) return -1
        return StreamerControllerUtil.sendTextData(handle, msg)
    }

    /**
     * Only a handle that loginRoom recorded can take a callback; for any other handle the callback
     * is silently ignored.
     */
    override fun setRoomCallback(handle: Long, callback: StreamerControllerCallback) = filterHandle(handle) {
        synchronized(roomCallback) {
            roomCallback[handle] = callback
        }
    }

    override suspend fun startAudioRender(handle: Long, config: AudioRendererConfig): Int {
        if (!hasRoomHandle(handle)) return -1
        return StreamerControllerUtil.startAudioRender(handle, config)
    }

    override suspend fun startVideoRender(handle: Long, config: VideoRendererConfig): Int {
        if (!hasRoomHandle(handle)) return -1
        return StreamerControllerUtil.startVideoRender(handle, config)
    }

    override suspend fun stopAudioRender(handle: Long, index: Int): Int {
        if (!hasRoomHandle(handle)) return -1
        return StreamerControllerUtil.stopAudioRender(handle, index)
    }

    override suspend fun stopVideoRender(handle: Long, index: Int): Int {
        if (!hasRoomHandle(handle)) return -1
        return StreamerControllerUtil.stopVideoRender(handle, index)
    }
}
