/*
 * Collects named Long values for one tag in a lazily created JSONObject and logs them as one line,
 * locking that JSONObject on each access. release removes the reporter from ReporterRegistry, so
 * the next lookup for the tag creates a fresh one.
 */
package app.core3

import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import org.json.JSONObject

class StatisticsReporter constructor(private val tag: String) {
    private val statistics = lazy {
        JSONObject()
    }

    fun getStatistics(): JSONObject {
        return statistics.value as JSONObject
    }

    fun logStatistics() {
        synchronized(getStatistics()) {
            Log.i("[${Logger2.tagPrefix}][Statistics]", "$tag -> ${getStatistics()}")
        }
    }

    operator fun set(name: String, value: Long) {
        synchronized(getStatistics()) {
            getStatistics().put(name, value)
        }
    }

    fun release() {
        synchronized(ReporterRegistry.reporters) {
            ReporterRegistry.reporters.remove(tag)
        }
    }
}
