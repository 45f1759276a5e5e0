package app.util2

import android.content.res.Resources

/*
 * dp and sp sizes in pixels, from the display metrics of the resources given, or of the system
 * (the same density the app draws with).
 */

/** dp to pixels, rounded: 8 dp at density 3 gives 24. */
fun dpToPx(resources: Resources, dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun dpToPx(resources: Resources, dp: Int): Int = dpToPx(resources, dp.toFloat())

fun dpToPx(dp: Float): Int = dpToPx(Resources.getSystem(), dp)

fun dpToPx(dp: Int): Int = dpToPx(Resources.getSystem(), dp.toFloat())

fun dpToPxFloat(resources: Resources, dp: Float): Float = dp * resources.displayMetrics.density

fun dpToPxFloat(dp: Float): Float = dpToPxFloat(Resources.getSystem(), dp)

fun dpToPxFloat(dp: Int): Float = dpToPxFloat(Resources.getSystem(), dp.toFloat())

/** sp to pixels, rounded, following the user's font scale. */
fun spToPx(sp: Int): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
