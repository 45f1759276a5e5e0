/*
 * One function object with two behaviours chosen by kind. Kind 0 indexes a list target with a
 * number and returns null. Any other kind writes a stream-stats target as JSON into an okio sink
 * and returns Unit.
 */
package app.ui.settings

import app.core3.BuildInfo
import okio.BufferedSink
import kotlinx.serialization.json.okio.encodeToBufferedSink
import app.stacktrace.Logger2
import com.ixsavo.streamer.StreamStatsInfo
import json.JsonHolder

class DataAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val target = target
        when (kind) {
            0 -> {
                (target as List<*>)[(value as Number).toInt()]
                return null
            }
            else -> {
                // The sink belongs to the caller: it is flushed here but not closed.
                val sink = value as BufferedSink
                // Encoding or flushing errors are caught and logged under the target's simple
                // class name, so the caller gets Unit either way.
                try {
                    val json = JsonHolder.json
                    json.encodeToBufferedSink(StreamStatsInfo.serializer(), target as StreamStatsInfo, sink)
                    sink.flush()
                } catch (e: Exception) {
                    val name = target!!::class.simpleName
                    Logger2.logError("JsonIO", name ?: "", e)
                }
                return Unit
            }
        }
    }
}
