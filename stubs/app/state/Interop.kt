/*
 * Part of the stand-in Compose runtime (see Composer.kt): AndroidView and TopAppBar as compiled-form
 * bodies call them. AndroidView is the real one, placed through RealContent; TopAppBar is a node
 * holding its navigation icon, title and actions.
 */
package app.state

import android.content.Context
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

object Interop {
    /** AndroidView(factory, modifier, update) in compiled form. */
    @JvmStatic
    fun androidView(factory: (Context) -> View, modifier: Modifier, update: (View) -> Unit, composer: Composer, changed: Int) =
        RealContent.emit(composer) { AndroidView(factory, modifier, update) }
}

object TopAppBar {
    /**
     * TopAppBar(modifier, backgroundColor, centered, title, navigationIcon, actions) in compiled
     * form: [title] and [navigationIcon] are composable lambdas (composer, changed), [actions] one
     * with a row scope (scope, composer, changed); a null slot is left out.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun render(
        modifier: Modifier, color: Long, centered: Boolean, title: Any?, navigationIcon: Any?, actions: Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        composer.startNode()
        composer.apply(modifier)
        (navigationIcon as Function2<Any?, Any?, Any?>?)?.invoke(composer, 0)
        (title as Function2<Any?, Any?, Any?>?)?.invoke(composer, 0)
        (actions as Function3<Any?, Any?, Any?, Any?>?)?.invoke(null, composer, 0)
        composer.endNode()
    }
}
