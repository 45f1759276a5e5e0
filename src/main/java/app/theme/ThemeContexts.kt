package app.theme

import android.content.Context
import android.view.ContextThemeWrapper
import com.ixsavo.app.R

/** Contexts that carry the app's theme, for views built outside an activity's layout. */
object ThemeContexts {

    /** [context] with the app theme applied on top, so themed attributes resolve. */
    fun wrap(context: Context): Context = ContextThemeWrapper(context, R.style.AppTheme)
}
