package app.keepalive

import java.nio.ByteBuffer
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The state one UDP latency measurement shares between its receive loop and its per-probe
 * timers: the buffer replies are read into (one eight-byte timestamp) and the flow that each
 * probe's result, reply or deadline, is emitted on.
 */
class ProbeSession {
    val receiveBuffer: ByteBuffer = ByteBuffer.allocate(Long.SIZE_BYTES)
    val replies: MutableSharedFlow<TimestampPair> = MutableSharedFlow(extraBufferCapacity = 10)
}
