package app.context

import android.content.Context
import android.content.ContextWrapper
import app.config2.AppLocale

/**
 * The application context under the app's chosen locale (see AppHelpers.wrapApplicationContext),
 * so a context kept for later holds no Activity.
 */
class AppContextWrapper(base: Context) : ContextWrapper(AppLocale.wrapContext(base))
