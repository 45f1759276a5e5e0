/*
 * Bridges a native streaming library for the controlled side. External functions set up the
 * library and create or destroy rooms. Private methods that native code calls back forward room
 * events to one optional delegate. StreamerControlledUtil calls Initialize before it makes any
 * room calls.
 */
package com.ixsavo.streamer.controlled

import com.ixsavo.streamer.model.StreamerRoomConfig

class StreamerControlled {
    interface Delegate {
        fun onConnectionState(roomId: Long, state: Int, code: Int) {}
        fun onRoomState(roomId: Long, state: Int, code: Int) {}
        fun onQosStats(roomId: Long, statsJson: String) {}
        fun onControlledPush(roomId: Long, msg: String) {}
        fun onEventReport(roomId: Long, eventName: String, eventData: String) {}
    }

    /**
     * Only one delegate is held, so setting a new one replaces the old one, and events that arrive
     * while it is null are dropped.
     */
    private var delegate: Delegate? = null

    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    // The following callbacks are invoked from native code.
    private fun OnConnectionState(roomId: Long, state: Int, code: Int) {
        delegate?.onConnectionState(roomId, state, code)
    }

    private fun OnRoomState(roomId: Long, state: Int, code: Int) {
        delegate?.onRoomState(roomId, state, code)
    }

    private fun OnQosStats(roomId: Long, statsJson: String) {
        delegate?.onQosStats(roomId, statsJson)
    }

    /**
     * Native signal pushes reach the delegate as onControlledPush.
     */
    private fun OnSignalPush(roomId: Long, msg: String) {
        delegate?.onControlledPush(roomId, msg)
    }

    private fun OnEventReport(roomId: Long, eventName: String, eventData: String) {
        delegate?.onEventReport(roomId, eventName, eventData)
    }

    external fun Initialize(logDir: String?, config: String?): Int

    external fun Finalize(): Int

    /**
     * Returns a room id. StreamerControlledUtil returns 0 when the native library is missing and
     * treats ids of 0 or below as nothing to destroy.
     */
    external fun CreateRoom(roomConfig: StreamerRoomConfig?): Long

    external fun DestroyRoom(roomId: Long): Int

    external fun GetConnectionStats(roomId: Long): Int

}
