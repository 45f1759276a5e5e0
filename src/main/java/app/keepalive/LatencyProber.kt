/*
 * Measures UDP round-trip latency to a ProbeTarget. A receiver coroutine reads echoed timestamps
 * from a non-blocking channel through a selector, while the sender writes ten eight-byte send
 * times 100 ms apart. Each reply is stored under its echoed send time together with its arrival
 * time. Once the receiver ends, these pairs are reduced to a SpeedTestReading. The send and
 * receive buffers belong to the target, so measurements running at the same time on one target
 * would share them.
 */
package app.keepalive

import app.stacktrace.Logger2 as AppLog
import com.tencent.mars.xlog.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.net.InetSocketAddress
import java.nio.channels.DatagramChannel
import java.nio.channels.SelectionKey
import java.nio.channels.Selector
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LatencyProber(private val target: ProbeTarget) {

    /**
     * Sends ten timestamped UDP probes to the target and returns the average round trip
     * of the replies faster than one second together with the share of slower replies.
     */
    suspend fun measure(): SpeedTestReading = coroutineScope {
        val channel = DatagramChannel.open()
        channel.use {
            val selector = Selector.open()
            // Keys are the echoed send times, so a repeated echo of one probe overwrites its entry
            // instead of adding a new one.
            val res = ConcurrentHashMap<Long, Long>()
            try {
                res.clear()
                channel.connect(InetSocketAddress(target.ip, target.port))
                channel.configureBlocking(false)
                channel.register(selector, SelectionKey.OP_READ)
            } catch (t: Throwable) {
                val writer = StringWriter()
                t.printStackTrace(PrintWriter(writer))
                writer.flush()
                Log.e("[${AppLog.tag}]", writer.toString())
            }
            val receiver = launch {
                var reply = 0
                while (true) {
                    // The receiver stops after a full second with nothing to read, or once ten
                    // replies have been counted.
                    if (selector.select(1000) == 0) {
                        break
                    }
                    // Clearing is needed because select only counts newly selected keys; a key
                    // left in the set would make the next select return 0 and end the loop early.
                    selector.selectedKeys().clear()
                    target.receiveBuffer.clear()
                    // The buffer holds eight bytes, so only full eight-byte replies count;
                    // clearing again rewinds the position to 0 so the long is read from the start.
                    if (channel.read(target.receiveBuffer) > 7) {
                        target.receiveBuffer.clear()
                        res[target.receiveBuffer.long] = System.currentTimeMillis()
                        // The post-increment sees 9 on the tenth counted reply and breaks then.
                        if (reply++ > 8) {
                            break
                        }
                    }
                }
            }
            try {
                for (i in 0 until 10) {
                    val sendTime = System.currentTimeMillis()
                    target.sendBuffer.clear()
                    target.sendBuffer.putLong(sendTime)
                    target.sendBuffer.flip()
                    channel.write(target.sendBuffer)
                    // There is no pause after the last probe, so sending takes about 900 ms.
                    if (i < 9) {
                        delay(100)
                    }
                    // Each emit runs in its own child coroutine, so a suspended emit does not hold
                    // up the next probe.
                    launch {
                        target.replies.emit(sendTime)
                    }
                }
            } catch (t: Throwable) {
                val writer = StringWriter()
                t.printStackTrace(PrintWriter(writer))
                writer.flush()
                Log.e("[${AppLog.tag}]", writer.toString())
            }
            try {
                receiver.join()
            } finally {
                selector.close()
            }
            val speeds = 10
            var fails = 0
            var delaySum = 0f
            // Fewer than ten distinct echoed timestamps gives the fixed reading below. For
            // example, if sends at 1000..1900 are echoed about 45 ms later and one arrives 1100 ms
            // late, that reply fails, the average is the sum of the other nine divided by 9, and
            // the loss is 0.1.
            if (res.size >= speeds) {
                for ((k, v) in res) {
                    val delay = (v - k).toInt()
                    if (delay < 1000) {
                        delaySum += delay
                    } else {
                        ++fails
                    }
                }
                if (fails < speeds) {
                    SpeedTestReading((delaySum / (speeds - fails)).toInt(), fails.toFloat() / speeds)
                } else {
                    // Reached when all ten replies took a second or longer.
                    SpeedTestReading(10, 1f)
                }
            } else {
                SpeedTestReading(99999, 0f) // not enough replies received
            }
        }
    }
}
