/*
 * Every method here gives the same thing: the result of its own AnalyticsParams.create() call,
 * made inside params, to which each of the others forwards.
 */
package analytics

import app.analytics.params.AnalyticsParams

/** Hands out a fresh, empty parameter set for each analytics event that a screen builds. */
object Analytics {

    /**
     * Only the first five methods are JvmStatic, so Java code can call them on the class directly.
     */
    @JvmStatic
    fun params(): AnalyticsParams = AnalyticsParams.create()

    @JvmStatic
    fun newParams(): AnalyticsParams = params()

    @JvmStatic
    fun getInstance(): AnalyticsParams = params()

    @JvmStatic
    fun instance(): AnalyticsParams = params()

    @JvmStatic
    fun newEvent(): AnalyticsParams = params()

    /**
     * From here on the methods are not JvmStatic, so Java code calls them on Analytics.INSTANCE.
     */
    fun createEvent(): AnalyticsParams = params()
    fun createParams(): AnalyticsParams = params()
    fun newEventParams(): AnalyticsParams = params()
    fun eventParams(): AnalyticsParams = params()
    fun get(): AnalyticsParams = params()
    fun getDefault(): AnalyticsParams = params()
    fun storage(): AnalyticsParams = params()
    fun store(): AnalyticsParams = params()
    fun current(): AnalyticsParams = params()
    fun obtain(): AnalyticsParams = params()
    fun newMap(): AnalyticsParams = params()
    fun analyticsStore(): AnalyticsParams = params()
}
