/*
 * Hands out one StatisticsReporter per tag, created on first request; the map's lock is shared
 * with StatisticsReporter.release.
 */
package app.core3

object ReporterRegistry {
    val reporters = HashMap<String, StatisticsReporter>()

    fun getReporter(tag: String): StatisticsReporter {
        synchronized(reporters) {
            if (!reporters.containsKey(tag)) {
                reporters[tag] = StatisticsReporter(tag)
            }
            return reporters[tag]!!
        }
    }
}
