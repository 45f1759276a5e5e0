package app.base

import app.protocol.Message2
import java.util.concurrent.atomic.AtomicLong

/**
 * A command for the remote PC's control channel. buildMessage gives the Message2 envelope that
 * the session sends (RemoteDeviceSession.sendControlDataAsync); a subclass copies it with its one
 * payload set, so seq and timestamp come from here.
 */
abstract class ComposeFunction {

    /** The envelope with the next seq of this process and the current time, and no payload. */
    open fun buildMessage(): Message2 =
        Message2(seq = nextSeq.incrementAndGet(), timestamp = System.currentTimeMillis())

    companion object {
        private val nextSeq = AtomicLong(0L)
    }
}
