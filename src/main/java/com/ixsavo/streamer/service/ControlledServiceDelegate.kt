/*
 * Turns raw native callbacks for controlled rooms into typed calls on the callback that
 * ControlledService holds for each handle. Every event is queued through service.dispatchCallback
 * and resolved with findCallback when it runs, so an event for a handle without a callback is
 * dropped. Integer state codes become enum entries by ordinal. QoS stats JSON is decoded before it
 * is queued.
 */
package com.ixsavo.streamer.service

import com.ixsavo.streamer.StatsInfo
import com.ixsavo.streamer.controlled.StreamerControlled
import com.ixsavo.streamer.controller.ControlledRoomState
import com.ixsavo.streamer.controller.PeerConnectionState
import com.tencent.mars.xlog.Log
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import app.stacktrace.Logger2 as LogUtil

internal class ControlledServiceDelegate(
    private val service: ControlledService,
) : StreamerControlled.Delegate {

    /**
     * Decoding happens on the calling thread, and the result is captured in the queued task.
     */
    override fun onQosStats(handle: Long, statsJson: String) {
        var parsed: StatsInfo? = null
        try {
            // An empty string skips decoding. Malformed JSON is logged together with the raw text
            // and leaves parsed null.
            if (statsJson.isNotEmpty()) {
                parsed = JsonHolder.json.decodeFromString(StatsInfo.serializer().nullable, statsJson)
            }
        } catch (e: Exception) {
            LogUtil.e("JsonIO", statsJson, e)
        }
        // Empty input, a decode failure and a JSON null all end here, and in each case no callback
        // is queued.
        val info = parsed ?: return
        service.dispatchCallback {
            service.findCallback(handle)?.onQosStats(info)
        }
    }

    override fun onEventReport(handle: Long, eventName: String, eventData: String) {
        service.dispatchCallback {
            Log.i("[${LogUtil.prefix}][${service.TAG}]", "onEventReport( $handle, $eventName, $eventData )")
            service.findCallback(handle)?.onEventReport(eventName, eventData)

            runCatching {
            }
        }
    }

    override fun onConnectionState(handle: Long, state: Int, reason: Int) {
        service.dispatchCallback {
            // state is used as the ordinal of PeerConnectionState, so 0 selects the first declared
            // entry.
            val peerState = PeerConnectionState.entries[state]
            Log.i(
                "[${LogUtil.prefix}][${service.TAG}]",
                "controlled, onConnectionState: streamerHandle = $handle, state = $peerState, errorCode = $reason"
            )
            service.findCallback(handle)?.onConnectionState(peerState, reason)
        }
    }

    override fun onControlledPush(handle: Long, msg: String) {
        service.dispatchCallback {
            Log.i("[${LogUtil.prefix}][${service.TAG}]", "controlled push, $handle, $msg")
            service.findCallback(handle)?.onControlledPush(msg)
        }
    }

    override fun onRoomState(handle: Long, state: Int, reason: Int) {
        service.dispatchCallback {
            // state is used as the ordinal of ControlledRoomState. reason is passed on unchanged
            // as the error code.
            val roomState = ControlledRoomState.entries[state]
            Log.i(
                "[${LogUtil.prefix}][${service.TAG}]",
                "controlled, onRoomState: streamerHandle = $handle, state = $roomState, errorCode = $reason"
            )
            service.findCallback(handle)?.onRoomState(roomState, reason)
        }
    }
}
