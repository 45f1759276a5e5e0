package app.context

import android.content.Context
import android.content.ContextWrapper
import app.config2.AppLocale

/**
 * The application context under the app's chosen locale, for views and toasts that are built
 * without an activity's own context.
 */
class AppContextWrapper(base: Context) : ContextWrapper(AppLocale.wrapContext(base))
