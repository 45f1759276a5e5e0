package analytics

import app.analytics.params.AnalyticsParams

/**
 * The analytics fields of one page visit: the page fills [params] when it opens and adds the
 * outcome (such as the last connect error) when it closes.
 */
class AnalyticsTracker {
    val params: AnalyticsParams = Analytics.params()
}
