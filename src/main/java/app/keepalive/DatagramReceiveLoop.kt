/*
 * Polls a datagram channel through its selector, reading a leading long timestamp from each packet
 * and recording its first local arrival time in a shared map. Each read emits that pair to the
 * session's replies flow. The selector closes when the loop ends, and any error cancels the scope.
 */
package app.keepalive

import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import java.nio.channels.DatagramChannel
import java.nio.channels.Selector
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

class DatagramReceiveLoop(
    private val selector: Selector,
    private val timestampMap: ConcurrentHashMap<Long, Long>,
    private val sessionRef: ProbeSession,
    private val channel:DatagramChannel,
){

    // Reads replies until ten distinct timestamps are recorded or the scope is no longer active.
    suspend fun CoroutineScope.run() = selector.use {
        while (timestampMap.size<10 && isActive) {
            try {

                val byteBuffer = sessionRef.receiveBuffer
                // The 10 ms timeout keeps the size and isActive checks running even when no packet
                // arrives.
                if (selector.select(10) > 0) {
                    byteBuffer.clear()
                    channel.read(byteBuffer)
                    byteBuffer.flip()
                    val timestamp = byteBuffer.long
                    // putIfAbsent keeps the first arrival time, so a repeated timestamp re-emits
                    // its original time.
                    timestampMap.putIfAbsent(timestamp, System.currentTimeMillis())
                    timestampMap[timestamp]?.let {
                        sessionRef.replies.emit(
                            TimestampPair(timestamp,it)
                        )
                    }
                    // Clearing the selected keys stops a handled key from showing up as ready
                    // again on the next select.
                    selector.selectedKeys().clear()
                }
            }catch (e: Throwable){
                Log.e("[${Logger2.TAG}]",e.stackTraceToString())
                cancel()
            }
        }
    }
}
