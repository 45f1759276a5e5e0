/*
 * Part of the stand-in Compose runtime (see Composer.kt): the layout, text, icon, resource and modifier
 * functions that bodies in Compose's compiled form call. Layouts open nodes through the composer; texts,
 * icons and images are recorded as [Emitted] leaves; resources are read through the context the
 * composition provides (LocalContext). Values keep the packed form the compiled code passes (colors and
 * text units as Long, dp as Float). Members carry the names the callers use.
 */
package app.state

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.ContextCompat

/** A layout node's measure policy as the stand-in keeps it: the kind of layout and how it places. */
data class LayoutPolicy(val kind: String, val arrangement: Any?, val alignment: Any?)

/** Measure policies of Column, Row and Box, materialized modifiers and the node key hash. */
object Layouts {
    @JvmStatic
    fun columnPolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int): LayoutPolicy =
        LayoutPolicy("column", arrangement, alignment)
    @JvmStatic
    fun rowPolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int): LayoutPolicy =
        LayoutPolicy("row", arrangement, alignment)
    @JvmStatic
    fun boxPolicy(alignment: Any?, propagateMinConstraints: Boolean): LayoutPolicy =
        LayoutPolicy(if (propagateMinConstraints) "box-propagate" else "box", null, alignment)

    /** composed {} factories need the real runtime; the stand-in hands the modifier on as it is. */
    @JvmStatic fun resolve(composer: Composer, modifier: Modifier): Modifier = modifier

    /** Keeps the node's compound key hash in its slot and hands it to the node (SetCompositeKeyHash). */
    @JvmStatic
    fun updateKeyHash(hash: Int, composer: Composer, value: Int, setter: Any?) {
        composer.updateRememberedValue(hash)
        composer.apply(value)
    }

    @JvmStatic fun a(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) =
        columnPolicy(arrangement, alignment, composer, changed)
    @JvmStatic fun d(alignment: Any?, propagateMinConstraints: Boolean) = boxPolicy(alignment, propagateMinConstraints)
    /** rememberBoxMeasurePolicy of a Box with its defaults: top start, no propagated constraints. */
    @JvmStatic fun rememberDefault(composer: Composer) = boxPolicy(Alignments.initial, false)
    /** The plain Modifier, for callers that start their chains here. */
    @JvmField val INSTANCE: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
    @JvmStatic fun e(composer: Composer) = rememberDefault(composer)
    @JvmStatic fun c(composer: Composer, modifier: Modifier) = resolve(composer, modifier)
    @JvmStatic fun measurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = boxPolicy(alignment, propagateMinConstraints)
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier) = resolve(composer, modifier)
    @JvmStatic fun applyKeyHash(hash: Int, composer: Composer, value: Int, setter: Any?) = updateKeyHash(hash, composer, value, setter)
    @JvmStatic fun update(hash: Int, composer: Composer, value: Int, setter: Any?) = updateKeyHash(hash, composer, value, setter)
    @JvmStatic fun u(hash: Int, composer: Composer, value: Int, setter: Any?) = updateKeyHash(hash, composer, value, setter)
    @JvmStatic fun writeTwoFields(hash: Int, composer: Composer, value: Int, setter: Any?) = updateKeyHash(hash, composer, value, setter)
    @JvmStatic fun updateHash(hash: Int, composer: Composer, value: Int, setter: Any?) = updateKeyHash(hash, composer, value, setter)
    @JvmStatic fun updateCompositeKeyHash(hash: Int, composer: Composer, value: Int, setter: Any?) = updateKeyHash(hash, composer, value, setter)
    @JvmStatic fun applyHash(hash: Int, composer: Composer, value: Int, setter: Any?) = updateKeyHash(hash, composer, value, setter)
    /** ContentScale.Fit */
    @JvmField val fit: Any = androidx.compose.ui.layout.ContentScale.Fit
    // The node setters, for callers that read them here.
    @JvmField val setPolicy: Any = NodeSetters.setMeasurePolicy
    @JvmField val setModifier: Any = NodeSetters.setModifier
    @JvmField val setLocals: Any = NodeSetters.setLocals
    @JvmField val setKeyHash: Any = NodeSetters.setKeyHash
    @JvmField val factory: Any = NodeSetters.nodeFactory
}

/** The measure policy of a Column (arrangement, alignment, composer, changed). */
object ColumnPolicies {
    @JvmStatic
    fun measurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) =
        Layouts.columnPolicy(arrangement, alignment, composer, changed)
    @JvmStatic
    fun policy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = measurePolicy(arrangement, alignment, composer, changed)
    @JvmStatic
    fun columnPolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = measurePolicy(arrangement, alignment, composer, changed)
}

/** The measure policy of a Row (arrangement, alignment, composer, changed). */
object RowPolicies {
    @JvmStatic
    fun measurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) =
        Layouts.rowPolicy(arrangement, alignment, composer, changed)
    @JvmStatic
    fun policy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = measurePolicy(arrangement, alignment, composer, changed)
    @JvmStatic
    fun rowPolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = measurePolicy(arrangement, alignment, composer, changed)
    @JvmStatic
    fun rowMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = measurePolicy(arrangement, alignment, composer, changed)
    @JvmStatic
    fun a(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = measurePolicy(arrangement, alignment, composer, changed)
}

/** Resources read through the composition's context: strings, colors, drawables, text units. */
object Res {
    private fun context(composer: Composer): Context = composer.consume(LocalContext)

    @JvmStatic fun string(id: Int, composer: Composer): String = context(composer).getString(id)
    @JvmStatic
    fun string(id: Int, args: Array<Any?>, composer: Composer): String = context(composer).getString(id, *args)

    /** The color as Compose packs it (Color.value). */
    @JvmStatic
    fun color(id: Int, composer: Composer): Long = Color(ContextCompat.getColor(context(composer), id)).value.toLong()

    @JvmStatic
    fun painter(id: Int, composer: Composer, changed: Int): Any? = AppCompatResources.getDrawable(context(composer), id)

    /** A size in sp as Compose packs a TextUnit: the unit type (sp = 1) above the float's bits. */
    @JvmStatic fun sp(value: Float): Long = (1L shl 32) or (value.toRawBits().toLong() and 0xFFFFFFFFL)
    @JvmStatic fun sp(value: Int): Long = sp(value.toFloat())

    /** TextAlign from its packed Int (an Int value class hashes to its value). */
    @JvmStatic fun textAlign(value: Int): TextAlign = TextAlign.values().first { it.hashCode() == value }

    @JvmStatic fun stringResource(id: Int, composer: Composer) = string(id, composer)
    @JvmStatic fun get(id: Int, composer: Composer) = string(id, composer)
    @JvmStatic fun getColor(id: Int, composer: Composer) = color(id, composer)
    @JvmStatic fun colorResource(id: Int, composer: Composer) = color(id, composer)
    @JvmStatic fun colorOf(id: Int, composer: Composer) = color(id, composer)
    @JvmStatic fun painterResource(id: Int, composer: Composer, changed: Int) = painter(id, composer, changed)
    @JvmStatic fun load(id: Int, composer: Composer) = string(id, composer)
    @JvmStatic fun P(id: Int, composer: Composer) = string(id, composer)
    @JvmStatic fun Q(id: Int, args: Array<Any?>, composer: Composer) = string(id, args, composer)
    @JvmStatic fun e(id: Int, composer: Composer) = color(id, composer)
    @JvmStatic fun r(value: Int) = sp(value)
    @JvmStatic fun r(value: Float) = sp(value)
    @JvmStatic fun x(id: Int, composer: Composer, changed: Int) = painter(id, composer, changed)
}

/** Text, Icon, Image, Spacer and divider: leaves recorded under the node being built. */
object Elements {
    private fun leaf(composer: Composer, kind: String, text: String?, modifier: Modifier?, picture: Any? = null) {
        val element = Emitted(kind)
        element.text = text
        element.picture = picture
        if (modifier != null) element.modifier = modifier
        composer.emit(element)
    }

    @JvmStatic
    fun text(
        text: Any?, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        onTextLayout: Any?, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = leaf(composer, "text", text?.toString(), modifier)

    @JvmStatic
    fun icon(
        painter: Any?, contentDescription: String?, modifier: Modifier?, tint: Long,
        composer: Composer, changed: Int, defaults: Int,
    ) = leaf(composer, "icon", null, modifier, painter)

    @JvmStatic
    fun image(
        painter: Any?, modifier: Modifier?, alignment: Any?, contentScale: Any?, alpha: Float,
        composer: Composer, changed: Int, defaults: Int,
    ) = leaf(composer, "image", null, modifier, painter)

    /** An indeterminate progress indicator (CircularProgressIndicator). */
    @JvmStatic
    fun progress(modifier: Modifier?, color: Long, strokeWidth: Float, composer: Composer, changed: Int, defaults: Int) =
        leaf(composer, "progress", null, modifier)

    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = leaf(composer, "spacer", null, modifier)
    /** Spacer(modifier, composer, changed): a Spacer whose modifier has no default. */
    @JvmStatic fun spacer(modifier: Modifier, composer: Composer, changed: Int) = leaf(composer, "spacer", null, modifier)
    /** Spacer(modifier, composer, changed, defaults): bit 0 of [defaults] leaves the modifier plain. */
    @JvmStatic
    fun spacer(modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
        leaf(composer, "spacer", null, if (defaults and 1 != 0) Modifier else modifier)

    @JvmStatic
    fun divider(modifier: Modifier?, color: Long, thickness: Float, startIndent: Float, composer: Composer, changed: Int, defaults: Int) =
        leaf(composer, "divider", null, modifier)

    @JvmStatic
    fun b(
        text: Any?, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        onTextLayout: Any?, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = text(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)
    @JvmStatic
    fun render(
        text: Any?, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        onTextLayout: Any?, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = text(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)
    @JvmStatic
    fun render(painter: Any?, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        icon(painter, contentDescription, modifier, tint, composer, changed, defaults)
    @JvmStatic
    fun render(painter: Any?, modifier: Modifier?, alignment: Any?, contentScale: Any?, alpha: Float, composer: Composer, changed: Int, defaults: Int) =
        image(painter, modifier, alignment, contentScale, alpha, composer, changed, defaults)
    @JvmStatic
    fun render(modifier: Modifier?, color: Long, thickness: Float, startIndent: Float, composer: Composer, changed: Int, defaults: Int) =
        divider(modifier, color, thickness, startIndent, composer, changed, defaults)
    @JvmStatic fun render(composer: Composer, modifier: Modifier) = spacer(composer, modifier)
    /** Image(painterResource(id), contentDescription, modifier, contentScale = contentScale). */
    @JvmStatic
    fun render(id: Int, contentDescription: String?, modifier: Modifier?, contentScale: Any?, composer: Composer, changed: Int, defaults: Int) =
        image(Res.painter(id, composer, 0), modifier, null, contentScale, 1f, composer, changed, defaults)
    @JvmStatic
    fun a(painter: Any?, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        icon(painter, contentDescription, modifier, tint, composer, changed, defaults)
}

/** A composable lambda (ComposableLambdaImpl): runs [block] in a restart group of its own [key]. */
class ComposableLambda(private val key: Int, private var block: Any) :
    Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {

    /** ComposableLambdaImpl(key, tracked, block) as compiled code builds it: (key, block, tracked). */
    constructor(key: Int, block: Any, tracked: Boolean) : this(key, block)

    private fun run(composer: Any?, call: () -> Any?): Any? {
        (composer as Composer).startRestartGroup(key)
        val result = call()
        composer.endRestartGroup()
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: Any?, changed: Any?) = run(c) { (block as Function2<Any?, Any?, Any?>)(c, changed) }
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, c: Any?, changed: Any?) =
        run(c) { (block as Function3<Any?, Any?, Any?, Any?>)(p1, c, changed) }
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, c: Any?, changed: Any?) =
        run(c) { (block as Function4<Any?, Any?, Any?, Any?, Any?>)(p1, p2, c, changed) }

    companion object {
        /** composableLambdaInstance(key, tracked, block) as the compiled form orders it. */
        @JvmStatic fun instance(key: Int, block: Any, tracked: Boolean) = ComposableLambda(key, block)

        /** rememberComposableLambda(key, block, composer): one instance per place, given the latest block. */
        @JvmStatic
        fun remember(key: Int, block: Any, composer: Composer): ComposableLambda {
            val kept = composer.rememberedValue()
            if (kept is ComposableLambda) return kept.also { it.block = block }
            return ComposableLambda(key, block).also { composer.updateRememberedValue(it) }
        }
        @JvmStatic fun e(key: Int, block: Any, composer: Composer) = remember(key, block, composer)
        @JvmStatic fun rememberLambda(key: Int, block: Any, composer: Composer) = remember(key, block, composer)
        @JvmStatic fun compose(key: Int, block: Any, composer: Composer) = remember(key, block, composer)
    }
}

/** Composable lambdas as some callers name them (see [ComposableLambda.compose]). */
typealias ComposeScope = ComposableLambda
