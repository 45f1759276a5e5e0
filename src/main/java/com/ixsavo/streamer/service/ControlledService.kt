/*
 * Keeps a callback per controlled-side room handle and routes native room events to it.
 * Construction installs a delegate with StreamerControlledUtil. The delegate hands each event to
 * dispatchCallback, and the queued task then looks up the callback for the event's handle with
 * findCallback. The handle-to-callback map is locked on itself, because callers register callbacks
 * on their own threads while lookups run on the callback thread.
 */
package com.ixsavo.streamer.service

import com.ixsavo.streamer.api.service.IControlledService
import com.ixsavo.streamer.controlled.StreamerControlledCallback
import com.ixsavo.streamer.controlled.StreamerControlledUtil
import com.ixsavo.streamer.model.StreamerRoomConfig
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import app.stacktrace.Logger2 as LogUtil

class ControlledService(
) : IControlledService {

    internal val TAG = "ControlledService"

    /**
     * Maps room handle to its callback; every read and write locks on this map.
     */
    private val handleCallback: MutableMap<Long, StreamerControlledCallback> = linkedMapOf()

    // Callbacks are delivered one after another on a dedicated thread.
    private val streamerCallbackContext = newSingleThreadContext("StreamerControlledCallback")
    private val delegateImpl = ControlledServiceDelegate(this)

    /**
     * Runs after all properties above are initialized, so an event that arrives at once already
     * finds the map, the thread context and the delegate in place.
     */
    init {
        StreamerControlledUtil.setDelegate(delegateImpl)
    }

    override fun addStreamerCallback(handle: Long, callback: StreamerControlledCallback) {
        synchronized(handleCallback) {
            handleCallback[handle] = callback
        }
    }

    override fun removeStreamerCallback(handle: Long) {
        synchronized(handleCallback) {
            handleCallback.remove(handle)
        }
    }


    override fun createRoom(roomConfig: StreamerRoomConfig): Long {
        val handle = StreamerControlledUtil.createRoom(roomConfig)
        Log.i("[${LogUtil.prefix}][$TAG]", "create room, handle $handle")
        return handle
    }

    override fun destroyRoom(handle: Long) {
        // Handles of zero or below are ignored. The callback is dropped before the native room is
        // destroyed, so events queued after this point find no callback.
        if (handle > 0) {
            synchronized(handleCallback) {
                handleCallback.remove(handle)
            }
            StreamerControlledUtil.destroyRoom(handle)
        }
    }

    internal fun dispatchCallback(function: () -> Unit) {
        GlobalScope.launch(streamerCallbackContext) { function() }
    }

    /**
     * Returns null for a handle that was never added or was already removed; callers use a safe
     * call, so such events are dropped.
     */
    internal fun findCallback(handle: Long): StreamerControlledCallback? {
        return synchronized(handleCallback) {
            handleCallback[handle]
        }
    }
}
