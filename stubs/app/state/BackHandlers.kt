/*
 * Part of the stand-in Compose runtime (see Composer.kt): BackHandler (androidx.activity.compose) as
 * called by code in Compose's compiled form. The call places the real BackHandler in the real
 * composition that hosts the compiled-form body (see RealContent), so the back press reaches it.
 */
package app.state

import androidx.activity.compose.BackHandler

object BackHandlers {
    /** While [enabled], a back press runs [onBack] instead of the activity's default. */
    @JvmStatic
    fun backHandler(enabled: Boolean, onBack: Function0<*>, composer: Composer, changed: Int) {
        RealContent.emit(composer) { BackHandler(enabled) { onBack.invoke() } }
    }
}
