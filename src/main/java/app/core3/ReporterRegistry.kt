package app.core3

import analytics.Analytics

object ReporterRegistry {
    val reporters = Analytics.newMap<String, StatisticsReporter>()

    /**
     * Returns one shared reporter per tag, created under the map lock on first request.
     */
    fun getReporter(tag: String): StatisticsReporter {
        synchronized(reporters) {
            if (!reporters.containsKey(tag)) {
                reporters[tag] = StatisticsReporter(tag)
            }
            return reporters[tag]!!
        }
    }
}
