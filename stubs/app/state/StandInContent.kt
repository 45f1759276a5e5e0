/*
 * Part of the stand-in Compose runtime (see Composer.kt): where real Compose hosts a body written in
 * the compiled form (a ComposeView's content, a lambda handed to composableLambdaInstance), the body
 * runs on a stand-in [Composition] that the real composition keeps and disposes. It draws nothing.
 * Where a compiled-form body calls a composable of the real runtime ([RealContent]), the stand-in
 * records it, and the real composition hosting the body composes it after each stand-in pass.
 */
package app.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Runs [body] (composer, changed) on a stand-in composition while this content is composed. */
@Composable
fun StandInContent(body: Function2<Composer, Int, *>) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val composition = remember(body) {
        Composition(body).provide(LocalContext, context).provide(LocalDensity, density).provide(LocalLifecycleOwner, lifecycleOwner)
    }
    val recomposeScope = currentRecomposeScope
    DisposableEffect(composition) {
        var hadReal = false
        composition.onComposed = {
            val hasReal = composition.root.all().any { it.real != null }
            if (hasReal || hadReal) recomposeScope.invalidate()
            hadReal = hasReal
        }
        composition.compose()
        onDispose { composition.dispose() }
    }
    composition.root.all().mapNotNull { it.real }.forEachIndexed { index, real -> key(index) { real() } }
}

/** Real composables called from bodies in compiled form. */
object RealContent {
    /** Places [content], a composable of the real runtime, where a compiled-form body calls it. */
    @JvmStatic
    fun emit(composer: Composer, content: @Composable () -> Unit) {
        val element = Emitted("real")
        element.real = content
        composer.emit(element)
    }

    /** A composable lambda of one parameter in compiled form (scope, composer, changed) whose body is real. */
    @JvmStatic
    fun scoped(content: @Composable (Any?) -> Unit): Function3<Any?, Any?, Any?, Any?> =
        object : Function3<Any?, Any?, Any?, Any?> {
            override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
                emit(composer as Composer) { content(scope) }
                return Unit
            }
        }
}

/** A composable lambda of one argument whose body (argument, composer, changed) is in compiled form. */
fun standInLambda(body: Function3<Any?, Any?, Any?, Any?>): @Composable (Any?) -> Unit = { first ->
    StandInContent { composer: Composer, changed: Int -> body.invoke(first, composer, changed) }
}

/**
 * The content of a ComposeView or an activity (setContent) whose body (composer, changed) is in compiled
 * form, such as a composable lambda instance ([ComposableLambda]).
 */
@Suppress("UNCHECKED_CAST")
fun standInView(body: Function2<*, *, *>): @Composable () -> Unit = {
    StandInContent(body as Function2<Composer, Int, *>)
}
