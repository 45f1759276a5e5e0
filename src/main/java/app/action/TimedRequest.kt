package app.action

import app.protocol.FeatureFlag
import app.protocol.Message2
import app.protocol.RequestHeader
import app.protocol.RpcRequest
import java.util.concurrent.atomic.AtomicLong

/**
 * A request to the remote side that waits for its reply. RpcHandler queues it by its class, sends
 * the message built by toMessage and matches the reply by requestId.
 */
abstract class TimedRequest {
    /**
     * Unique for the process; the reply's header carries it back.
     */
    val requestId: Long = nextRequestId.incrementAndGet()

    open val timeoutMs: Long
        get() = 60_000

    /**
     * An exclusive request waits while another request of its class is running.
     */
    open fun isExclusive(): Boolean = false

    /**
     * Whether the peer, by the features it announced, can answer this request.
     */
    open fun accepts(feature: FeatureFlag): Boolean = true

    abstract fun createPayload(): RpcRequest

    fun toMessage(): Message2 {
        return Message2(rpcRequest = createPayload().copy(requestHeader = RequestHeader(requestId)))
    }

    companion object {
        private val nextRequestId = AtomicLong(0L)
    }
}
