/*
 * After one second, stores the current time for its key unless the map already holds one, then
 * emits the stored pair to the replies flow.
 */
package app.keepalive

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay

class KeepAliveTimer(
    private val key: Long,
    private val session:ProbeSession ,
    private val timestampMap: ConcurrentHashMap<Long, Long>){

    suspend fun run(){
        delay(1000)
        timestampMap.putIfAbsent(key, System.currentTimeMillis())
        timestampMap[key]?.let {
            session.replies.emit(TimestampPair(key, it))
        }
    }


}
