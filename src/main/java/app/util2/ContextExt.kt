package app.util2

import android.content.Context

/** The same as [ContextUtil.isTablet], on the context itself. */
fun Context.isTablet(): Boolean = ContextUtil.isTablet(this)
