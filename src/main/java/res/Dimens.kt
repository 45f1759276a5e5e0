package res

import app.util2.dpToPx
import app.util2.dpToPxFloat

/** This many dp in pixels, rounded (see dpToPx). */
fun Int.dp(): Int = dpToPx(this)

/** This many dp in pixels, unrounded (see dpToPxFloat). */
fun Int.dpF(): Float = dpToPxFloat(this)
