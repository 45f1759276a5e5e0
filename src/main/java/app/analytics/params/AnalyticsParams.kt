package app.analytics.params

import worker.AnalyticsKey

/** The parameters of one screen or click analytics event, by key. */
class AnalyticsParams {

    val data: HashMap<AnalyticsKey, Any?> = HashMap()

    val store: HashMap<AnalyticsKey, Any?> get() = data

    fun put(key: AnalyticsKey, value: Any?): AnalyticsParams {
        data[key] = value
        return this
    }

    companion object {
        @JvmStatic
        fun create(): AnalyticsParams = AnalyticsParams()
    }
}
