/*
 * Part of the stand-in Compose runtime (see Composer.kt): where real Compose hosts a body written in
 * the compiled form (a ComposeView's content, a lambda handed to composableLambdaInstance), the body
 * runs on a stand-in [Composition] that the real composition keeps and disposes. It draws nothing.
 */
package app.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
    DisposableEffect(composition) {
        composition.compose()
        onDispose { composition.dispose() }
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
