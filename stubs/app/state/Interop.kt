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
    /** The row scope the slots are given (foundation's own RowScope instance). */
    private val rowScope: Any by lazy {
        Class.forName("androidx.compose.foundation.layout.RowScopeInstance").getField("INSTANCE").get(null)
    }

    /**
     * TopAppBar(modifier, backgroundColor, centered, title, navigationIcon, actions) in compiled
     * form: [title], [navigationIcon] and [actions] are composable lambdas with a row scope (scope,
     * composer, changed), as the app's top bar (app.controls TopBar) builds them; a null slot is
     * left out.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun render(
        modifier: Modifier, color: Long, centered: Boolean, title: Any?, navigationIcon: Any?, actions: Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        composer.startNode()
        composer.apply(modifier)
        slot(navigationIcon, composer)
        slot(title, composer)
        slot(actions, composer)
        composer.endNode()
    }

    /** Runs one slot body; a ComposableLambda is called directly (it is a function of several arities). */
    @Suppress("UNCHECKED_CAST")
    private fun slot(body: Any?, composer: Composer) {
        when (body) {
            null -> Unit
            is ComposableLambda -> body.invoke(rowScope, composer, 0)
            else -> (body as Function3<Any?, Any?, Any?, Any?>).invoke(rowScope, composer, 0)
        }
    }
}
