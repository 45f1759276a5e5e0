package app.context

import android.content.Context
import android.content.ContextWrapper
import app.config2.AppLocale

/**
 * The application context under the app's chosen locale, for views and toasts that are built
 * without an activity's own context.
 */
class AppContextWrapper(base: Context) : ContextWrapper(AppLocale.wrapContext(base)) {
    companion object {
        /** Wraps the application context of [context], so an Activity passed in is not retained. */
        @JvmStatic
        fun of(context: Context): AppContextWrapper = AppContextWrapper(context.applicationContext)
    }
}
