/*
 * Keeps a single controlled streaming room alive. createRoom runs one shared creation job and, on
 * a positive streamer handle, registers this object as the streamer callback. Otherwise it retries
 * through the main handler with a delay that grows by one second per attempt. Room state pushes go
 * out to the registered listeners. Lost, kick-out and created states release the room, stop or
 * reset the retry backoff, and post connection events.
 */
package app.room2

import android.os.Message
import app.config.ConfigHolder
import app.context.ContextHelper
import app.event.ConnectionState
import app.event.RoomStateEvent
import app.listener.ControlledRoomListener
import app.room2.CreateRoomJob
import app.room.CreateRoomResult
import app.stacktrace.Logger2
import app.util2.mainHandler
import com.ixsavo.streamer.api.IPluginStreamer
import com.ixsavo.streamer.controlled.StreamerControlledCallback
import com.ixsavo.streamer.controller.ControlledRoomState
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import plugin.PluginManager

class ControlledRoom(deviceId: String) : StreamerControlledCallback {
    /**
     * A positive value means a room is held, and createRoom then returns at once. releaseRoom
     * destroys the room under this handle and sets it back to 0.
     */
    internal val roomHandle = AtomicLong(0L)
    /**
     * Guarded by synchronizing on the set itself. Pushes iterate over a copy, so a listener can
     * add or remove listeners during a callback.
     */
    private val callbacks: MutableSet<ControlledRoomListener> = mutableSetOf()
    /**
     * Set back to null on release, so the first state after a new room is always delivered.
     */
    private val lastState = AtomicReference<ControlledRoomState?>()
    /**
     * Seconds before the next retry. retryTask adds one before each attempt, so failures wait 1,
     * 2, 3 seconds in turn.
     */
    var retryDelaySec = 1

    suspend fun createRoom() {
        val handle = roomHandle.get()
        Logger2.info(TAG, "try create room, current handle: $handle")
        if (handle > 0L) {
            return
        }
        // A second caller that arrives while a job is running awaits the same Deferred instead of
        // starting another.
        if (roomJob == null) {
            roomJob = ContextHelper.currentScope()?.let {
                it.async { CreateRoomJob(this@ControlledRoom)() }
            }
        } else {
            Logger2.trace()
            Logger2.info(TAG, "create room is already running")
        }
        // A failed job yields null, which skips registration; the failure is logged and retried.
        val result = runCatching {
            roomJob?.await()
        }
        result.exceptionOrNull()?.let {
            Logger2.info(TAG, "create room failed: $it")
            scheduleRetry()
        }

        val value = result.getOrNull()
        // Clearing the job lets the next call start a fresh one. With no current scope no job is
        // started, the result is null, and no retry is scheduled.
        roomJob = null

        if (value != null) {
            // A handle of zero or less means creation failed. A DISCONNECTED event carrying the
            // job's error code is posted, then a retry is scheduled.
            if(value.streamerHandle > 0L) {
                // This lookup is outside runCatching, so a missing streamer plugin throws
                // IllegalStateException to the caller.
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
                    ?: error("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                (plugin as IPluginStreamer).controlledService.addStreamerCallback(value.streamerHandle, this)
            } else {
                ConfigHolder.DEFAULT_CONFIG.post(RoomStateEvent(ConnectionState.DISCONNECTED, value.errorCode))
                scheduleRetry()
            }
        }
    }

    var roomJob: Deferred<CreateRoomResult>? = null

    fun addCallback(callback: ControlledRoomListener) {
        synchronized(callbacks) {
            callbacks.add(callback)
        }
    }

    fun releaseRoom() {
        // Cancels any pending retry and resets the backoff before destroying the room, even when
        // the handle is still 0.
        mainHandler.removeCallbacks(retryTask)
        retryDelaySec = 1
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
            ?: error("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val streamerService = (plugin as IPluginStreamer).controlledService
        streamerService.destroyRoom(roomHandle.get())
        roomHandle.set(0L)
        lastState.set(null)
    }

    fun removeCallback(callback: ControlledRoomListener) {
        synchronized(callbacks) {
            callbacks.remove(callback)
        }
    }

    /** Screens that follow the room's pushes register here; the same list as [addCallback]. */
    fun addListener(listener: ControlledRoomListener) = addCallback(listener)

    fun removeListener(listener: ControlledRoomListener) = removeCallback(listener)

    companion object {
        private const val TAG = "ControlledRoom"
    }

    fun scheduleRetry() {
        // Removing first keeps at most one retry pending. With a delay of 3 seconds, the message
        // fires after 3000 ms and runs retryTask as its callback.
        mainHandler.removeCallbacks(retryTask)
        mainHandler.sendMessageDelayed(Message.obtain(mainHandler, retryTask), retryDelaySec * 1000L)
    }

    /**
     * Runs on the main handler's thread. If no current scope exists, no attempt is made and the
     * retry chain stops.
     */
    val retryTask = Runnable {
        retryDelaySec++
        ContextHelper.currentScope()?.launch {
            createRoom()
        }
    }

    override fun onControlledPush(msg: String) {
        Logger2.debug(TAG, "onSignalPush $msg")
        val list = synchronized(callbacks) {
            callbacks.toList()
        }
        list.forEach { it.onControlledPush(msg) }
    }

    override fun onRoomState(state: ControlledRoomState, code: Int) {
        // getAndSet drops a repeated state entirely, so its listeners and side effects do not run
        // again.
        if (lastState.getAndSet(state) != state) {
            val list = synchronized(callbacks) {
                callbacks.toList()
            }
            list.forEach { it.onRoomState(state, code) }
            if(state == ControlledRoomState.kControlledRoomLost) {
                // releaseRoom resets the delay to 1, so the retry after a lost room comes after
                // one second.
                releaseRoom()
                scheduleRetry()
                ConfigHolder.DEFAULT_CONFIG.post(RoomStateEvent(ConnectionState.DISCONNECTED, code))
            } else if (state == ControlledRoomState.kControlledRoomKickOut) {
                // A kick-out releases the room and leaves no retry pending.
                releaseRoom()
                retryDelaySec = 1
                mainHandler.removeCallbacks(retryTask)
            } else if (state == ControlledRoomState.kControlledRoomCreated) {
                retryDelaySec = 1
                mainHandler.removeCallbacks(retryTask)
                ConfigHolder.DEFAULT_CONFIG.post(RoomStateEvent(ConnectionState.CONNECTED, 0))
            } else if (state == ControlledRoomState.kControlledRoomCreating) {
                // CONNECTING is posted only once at least one retry has run, so the first creation
                // attempt posts no event.
                if (retryDelaySec > 1) {
                    ConfigHolder.DEFAULT_CONFIG.post(RoomStateEvent(ConnectionState.CONNECTING, code))
                }
            }
        }
    }

}
