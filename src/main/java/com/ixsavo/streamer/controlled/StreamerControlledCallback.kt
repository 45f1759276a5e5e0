/*
 * Per-room listener for controlled-side events, with typed states and parsed stats in place of raw
 * ints and JSON; every method does nothing by default.
 */
package com.ixsavo.streamer.controlled

import com.ixsavo.streamer.StatsInfo
import com.ixsavo.streamer.controller.ControlledRoomState
import com.ixsavo.streamer.controller.PeerConnectionState

interface StreamerControlledCallback {
    fun onConnectionState(state: PeerConnectionState, code: Int) {}
    fun onRoomState(state: ControlledRoomState, code: Int) {}
    fun onQosStats(statsInfo: StatsInfo) {}
    fun onControlledPush(msg: String) {}
    fun onEventReport(eventName: String, eventData: String) {}
}
