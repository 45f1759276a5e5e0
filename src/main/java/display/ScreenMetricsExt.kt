package display

import android.app.Activity
import android.content.Context
import android.util.Size
import androidx.window.layout.WindowMetricsCalculator
import app.util2.ContextUtil

/** Whether this device gets the tablet layouts. */
val Context.isTablet: Boolean
    get() = ContextUtil.isTablet(this)

/** The size of this activity's window in pixels, from its current window metrics. */
val Activity.screenSize: Size
    get() {
        val bounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds
        return Size(bounds.width(), bounds.height())
    }
