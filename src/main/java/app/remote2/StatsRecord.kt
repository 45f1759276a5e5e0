/*
 * Pairs a stats snapshot with the wall-clock time, in milliseconds, when it was recorded.
 */
package app.remote2

import com.ixsavo.streamer.StatsInfo

internal class StatsRecord(val statsInfo: StatsInfo) {
    val recordTime = System.currentTimeMillis()

    override fun toString(): String {
        return "[statsInfo: $statsInfo, recordTime: $recordTime]\n"
    }
}
