package app.util2

import android.content.Context

/**
 * The side inset of a tablet list for the orientation this flag gives (true: landscape), as
 * [ContextUtil.getScaledWidth] computes it.
 */
fun Boolean.getScaledWidth(context: Context): Int = ContextUtil.getScaledWidth(this, context)
