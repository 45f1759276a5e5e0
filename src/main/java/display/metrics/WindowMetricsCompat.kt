/*
 * Supplies screen bounds and density for either an activity or a context. The activity path
 * measures through WindowMetricsProvider and asks the passed helper for density. The context path
 * and density read the WindowManager's current window metrics directly and do not use the helper
 * argument.
 */
package display.metrics

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import bounds.WindowBounds
import metrics.ScreenMetrics

class WindowMetricsCompat : WindowBoundsProvider, DensityCompatHelper {

    companion object {
        /**
         * Two separate instances with no state of their own, so they behave identically.
         */
        val activityInstance = WindowMetricsCompat()
        val contextInstance = WindowMetricsCompat()
    }

    override fun getBoundsForActivity(activity: Activity, densityCompatHelper: DensityCompatHelper): ScreenMetrics {
        val windowMetrics = WindowMetricsProvider.getInstance().computeBounds(activity)
        val windowBounds = WindowBounds(windowMetrics)
        // The density comes from the supplied helper, which may be this object or another
        // implementation.
        val density = densityCompatHelper.density(activity)
        return ScreenMetrics(windowBounds, density)
    }

    override fun getWindowBounds(context: Context, densityCompatHelper: DensityCompatHelper): ScreenMetrics {
        val windowManager = context.getSystemService(WindowManager::class.java)
        val bounds = windowManager.currentWindowMetrics.bounds
        val density = windowManager.currentWindowMetrics.density
        return ScreenMetrics(bounds, density)
    }

    override fun density(context: Context): Float {
        val windowManager = context.getSystemService(WindowManager::class.java)
        return windowManager.currentWindowMetrics.density
    }
}
