/*
 * Part of the stand-in Compose runtime (see Composer.kt): where real Compose hosts a body written in
 * the compiled form (a ComposeView's content, a lambda handed to composableLambdaInstance), the body
 * runs on a stand-in [Composition] that the real composition keeps and disposes. After each stand-in
 * pass the real composition hosting the body draws what the pass recorded, plainly and in order, in a
 * scrolling column: each text as a Text, each clickable element as a Button showing its texts (or its
 * icon where it has none), each
 * input field as a TextField. Where a compiled-form body calls a composable of the real runtime
 * ([RealContent]), the stand-in records it and the real composition composes it at its place.
 */
package app.state

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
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
        composition.onComposed = { recomposeScope.invalidate() }
        composition.compose()
        onDispose { composition.dispose() }
    }
    val parts = shown(composition.root.children)
    // Real parts may hold lazy lists, which can't be measured inside a scrolling column; an unbounded
    // height (a list's item) is capped, as a scrolling column needs a bounded one.
    val scroll = if (parts.any { it.real != null }) Modifier else Modifier.heightIn(max = 10000.dp).verticalScroll(rememberScrollState())
    Column(scroll) {
        parts.forEachIndexed { index, part -> key(index) { Drawn(part) } }
    }
}

/** The icon of a button that shows no text. */
@Composable
private fun Picture(picture: Any) {
    val painter = when (picture) {
        is Painter -> picture
        is Drawable -> remember(picture) { BitmapPainter(picture.toBitmap(48, 48).asImageBitmap()) }
        else -> return
    }
    Image(painter, null, Modifier.size(24.dp))
}

/** The elements drawn for [elements]: real parts, input fields, clickable elements and texts, in order. */
private fun shown(elements: List<Emitted>): List<Emitted> = elements.flatMap {
    if (it.real != null || it.kind == "input" || it.onClick != null || it.text != null) listOf(it) else shown(it.children)
}

@Composable
private fun Drawn(part: Emitted) {
    val real = part.real
    val onClick = part.onClick
    val onValueChange = part.onValueChange
    when {
        real != null -> real()
        part.kind == "input" -> TextField(part.text.orEmpty(), { onValueChange?.invoke(it) }, enabled = onValueChange != null)
        onClick != null -> {
            // The button shows the element's own texts; fields and clickable elements inside it follow it.
            val inner = shown(part.children)
            val label = (listOf(part) + inner).filter { it.text != null && it.real == null && it.kind != "input" && (it === part || it.onClick == null) }
            val picture = part.all().firstNotNullOfOrNull { it.picture }
            Button(onClick) {
                if (label.isEmpty() && picture != null) Picture(picture) else Text(label.joinToString(" ") { it.text!! })
            }
            (inner - label.toSet()).forEach { Drawn(it) }
        }
        else -> Text(part.text.orEmpty())
    }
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
