/*
 * Names a UDP endpoint and holds the eight-byte buffers and the flow of sent timestamps that
 * LatencyProber uses.
 */
package app.keepalive

import kotlinx.coroutines.flow.MutableSharedFlow
import java.nio.ByteBuffer

class ProbeTarget(
    val ip: String,
    val port: Int,
) {
    val replies: MutableSharedFlow<Long> = MutableSharedFlow()
    val sendBuffer: ByteBuffer = ByteBuffer.allocate(Long.SIZE_BYTES)
    val receiveBuffer: ByteBuffer = ByteBuffer.allocate(Long.SIZE_BYTES)
}
