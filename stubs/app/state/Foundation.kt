/*
 * Part of the stand-in Compose runtime (see Composer.kt): the drawing modifiers, shapes, brushes and text
 * styles that compiled-form bodies build (colors and text units packed as Long, dp as Float), the basic
 * text field and AnimatedVisibility. Modifiers, shapes and styles are the real ones; the text field
 * records its value and onValueChange as an input element (see Composition.input; StandInContent
 * draws it as a TextField) and composes its decoration around that inner field. AnimatedVisibility composes its content while
 * visible, without animating.
 */
package app.state

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.CompositionLocal
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** Background, clip, shapes and brushes (BackgroundKt, ClipKt, RoundedCornerShapeKt, SolidColor). */
object Draw {
    /** A color from its packed form (Color.value). */
    @JvmStatic fun color(packed: Long): Color = Color(packed.toULong())

    /** A text unit from its packed form: the unit type (sp 1, em 2) above the float's bits. */
    @JvmStatic
    fun textUnit(packed: Long): TextUnit = when (packed ushr 32) {
        1L -> Float.fromBits(packed.toInt()).sp
        2L -> Float.fromBits(packed.toInt()).em
        else -> TextUnit.Unspecified
    }

    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(color(color), shape)
    @JvmStatic fun b(modifier: Modifier, color: Long, shape: Shape): Modifier = background(modifier, color, shape)
    @JvmStatic fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
    @JvmStatic fun roundedCorner(size: Float): Shape = RoundedCornerShape(Dp(size))
    @JvmStatic fun roundedCorner(size: Int): Shape = roundedCorner(size.toFloat())
    @JvmStatic fun a(size: Float): Shape = roundedCorner(size)
    @JvmStatic fun g(modifier: Modifier, shape: Shape): Modifier = clip(modifier, shape)
    /** graphicsLayer(block): [block] gets the layer's GraphicsLayerScope. */
    @JvmStatic
    fun graphicsLayer(modifier: Modifier, block: (Any?) -> Unit): Modifier = modifier.graphicsLayer { block(this) }
    /** Image(painter, modifier, alignment, contentScale, alpha) as compiled code orders it. */
    @JvmStatic
    fun a(painter: Any?, modifier: Modifier?, alignment: Any?, contentScale: Any?, alpha: Float, composer: Composer, changed: Int, defaults: Int) =
        Elements.image(painter, modifier, alignment, contentScale, alpha, composer, changed, defaults)
    @JvmStatic fun solidColor(color: Long): Brush = SolidColor(color(color))
    @JvmField val rectangle: Shape = RectangleShape
    @JvmField val RECTANGLE: Shape = RectangleShape
    /** The shape a background or clip takes when none is given: the plain rectangle. */
    @JvmField val shape: Shape = RectangleShape
    @JvmField val defaultShape: Shape = RectangleShape
    /** RoundedCornerShape(size) on every corner. */
    @JvmStatic fun all(size: Int): Shape = roundedCorner(size)
    @JvmStatic fun rounded(size: Float): Shape = roundedCorner(size)
    @JvmStatic fun rounded(size: Int): Shape = roundedCorner(size)
    /**
     * RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart) in dp; bit n of [mask] set leaves
     * corner n at 0.
     */
    @JvmStatic
    fun corners(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float, mask: Int): Shape {
        fun given(bit: Int, value: Float) = if (mask and (1 shl bit) != 0) 0f else value
        return RoundedCornerShape(Dp(given(0, topStart)), Dp(given(1, topEnd)), Dp(given(2, bottomEnd)), Dp(given(3, bottomStart)))
    }
    /** Color.Unspecified in packed form: an icon drawn in its own colors. */
    @JvmField val iconTint: Long = Color.Unspecified.value.toLong()

    /**
     * TextStyle(color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight) with the `$default`
     * mask of the full constructor: bit 0 color, 1 fontSize, 2 fontWeight, 7 letterSpacing, 15 textAlign
     * and 17 lineHeight set means that argument takes its default.
     */
    @JvmStatic
    fun textStyle(color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long, textAlign: Int, lineHeight: Long, mask: Int): TextStyle {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        return TextStyle(
            color = if (given(0)) color(color) else Color.Unspecified,
            fontSize = if (given(1)) textUnit(fontSize) else TextUnit.Unspecified,
            fontWeight = if (given(2)) fontWeight else null,
            letterSpacing = if (given(7)) textUnit(letterSpacing) else TextUnit.Unspecified,
            textAlign = if (given(15)) Res.textAlign(textAlign) else TextAlign.Unspecified,
            lineHeight = if (given(17)) textUnit(lineHeight) else TextUnit.Unspecified,
        )
    }
}

/** BasicTextField(value: String, ...) in the argument order the compiled form passes. */
object TextFields {
    /**
     * Composes [decorationBox] (innerTextField, composer, changed) around the inner field, or the inner
     * field alone. Bit 3 of [defaults] leaves [enabled] at its default (true); a disabled field takes no
     * input.
     */
    @JvmStatic
    fun basic(
        value: String, onValueChange: (String) -> Unit, modifier: Modifier?, enabled: Boolean, textStyle: Any?,
        keyboardOptions: Any?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int,
        visualTransformation: Any?, onTextLayout: Any?, cursorBrush: Any?, decorationBox: Function3<Any?, Any?, Any?, Any?>?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        composer.startReplaceGroup(-1012179394)
        val takesInput = defaults and 8 != 0 || enabled
        val inner = InnerTextField(value, if (takesInput) onValueChange else null, modifier ?: Modifier)
        if (decorationBox != null) decorationBox.invoke(inner, composer, 6) else inner.invoke(composer, 6)
        composer.endGroup()
    }
}

/** The inner field a decoration box places: an input element with the field's value. */
class InnerTextField(
    private val value: String,
    private val onValueChange: ((String) -> Unit)?,
    private val modifier: Modifier,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val field = Emitted("input")
        field.text = value
        field.onValueChange = onValueChange
        field.modifier = modifier
        (composer as Composer).emit(field)
        return Unit
    }
}

/** The scope handed to animated content; the stand-in animates nothing. */
object AnimatedScope

/** AnimatedVisibility(visible, modifier, enter, exit, label, content) and AnimatedContent. */
object Animations {
    /** Composes [content] (scope, composer, changed) while [visible]; nothing while hidden. */
    @JvmStatic
    fun visibility(
        visible: Boolean, modifier: Modifier?, enter: Any?, exit: Any?, label: String?,
        content: Function3<Any?, Any?, Any?, Any?>, composer: Composer, changed: Int,
    ) {
        composer.startReplaceGroup(-1967270694)
        if (visible) content.invoke(AnimatedScope, composer, 6)
        composer.endGroup()
    }
    @JvmStatic
    fun b(
        visible: Boolean, modifier: Modifier?, enter: Any?, exit: Any?, label: String?,
        content: Function3<Any?, Any?, Any?, Any?>, composer: Composer, changed: Int,
    ) = visibility(visible, modifier, enter, exit, label, content, composer, changed)

    /** AnimatedVisibility with the `$default` mask of the arguments left at their defaults. */
    @JvmStatic
    fun visibility(
        visible: Boolean, modifier: Modifier?, enter: Any?, exit: Any?, label: String?,
        content: Function3<Any?, Any?, Any?, Any?>, composer: Composer, changed: Int, defaults: Int,
    ) = visibility(visible, modifier, enter, exit, label, content, composer, changed)

    /** fadeIn() and fadeOut() with their default spec and alpha (the stand-in animates nothing). */
    @JvmStatic fun fadeIn(spec: Any?, mask: Int): androidx.compose.animation.EnterTransition = androidx.compose.animation.fadeIn()
    @JvmStatic fun fadeOut(spec: Any?, mask: Int): androidx.compose.animation.ExitTransition = androidx.compose.animation.fadeOut()

    /**
     * AnimatedContent(targetState, modifier, transitionSpec, contentAlignment, label, contentKey, content):
     * composes [content] (scope, state, composer, changed) for the current [targetState] in a group of
     * that state's own, so each state keeps its remembered values apart; the switch is not animated.
     */
    @JvmStatic
    fun animatedContent(
        targetState: Any?, modifier: Modifier?, transitionSpec: Any?, contentAlignment: Any?, label: String?,
        contentKey: Any?, content: Function4<Any?, Any?, Any?, Any?, Any?>, composer: Composer, changed: Int, defaults: Int,
    ) {
        composer.startReplaceGroup(targetState.hashCode())
        content.invoke(AnimatedScope, targetState, composer, 0)
        composer.endGroup()
    }
    @JvmStatic
    fun b(
        targetState: Any?, modifier: Modifier?, transitionSpec: Any?, contentAlignment: Any?, label: String?,
        contentKey: Any?, content: Function4<Any?, Any?, Any?, Any?, Any?>, composer: Composer, changed: Int, defaults: Int,
    ) = animatedContent(targetState, modifier, transitionSpec, contentAlignment, label, contentKey, content, composer, changed, defaults)
}

/** Arrangements of rows and columns (Arrangement). */
object Arrangements {
    @JvmField val vertical: Arrangement.Vertical = Arrangement.Top
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
    @JvmField val horizontal: Arrangement.Horizontal = Arrangement.Start
    @JvmStatic fun spaced(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(space))
    @JvmStatic fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = spaced(space)
    @JvmStatic fun spacedBy(space: Int): Arrangement.HorizontalOrVertical = spaced(space.toFloat())
    /** spacedBy(space, CenterHorizontally): children [space] apart, the group centered in a row. */
    @JvmStatic fun spacedByCentered(space: Float): Arrangement.Horizontal = Arrangement.spacedBy(Dp(space), Alignment.CenterHorizontally)
    @JvmField val COLUMN_TOP: Arrangement.Vertical = Arrangement.Top
    /** Arrangement.Start and Arrangement.Top under the field names compiled code reads them by. */
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    @JvmField val b: Arrangement.Vertical = Arrangement.Top
    @JvmField val columnArrangement: Arrangement.Vertical = Arrangement.Top
    @JvmField val ROW_START: Arrangement.Horizontal = Arrangement.Start
    @JvmField val startArrangement: Arrangement.Horizontal = Arrangement.Start
    /** The default arrangement of a row's children: from the start. */
    @JvmField val defaultArrangement: Arrangement.Horizontal = Arrangement.Start
    /** Children spread over the row, the first at the start and the last at the end (SpaceBetween). */
    @JvmField val spreadArrangement: Arrangement.Horizontal = Arrangement.SpaceBetween
}

/** Content scales of images (ContentScale). */
object ContentScales {
    @JvmField val fitted: ContentScale = ContentScale.Fit
}

/** The composition locals that compiled-form bodies read (see Composition.provide). */
object CompositionLocals {
    @JvmField val density: CompositionLocal<Density> = LocalDensity
    /** LocalContext under the field name compiled code reads it by. */
    @JvmField val b: CompositionLocal<android.content.Context> = androidx.compose.ui.platform.LocalContext
    @JvmField val LIFECYCLE_OWNER: CompositionLocal<androidx.lifecycle.LifecycleOwner> = androidx.lifecycle.compose.LocalLifecycleOwner
}

/** A child's share of the free space in a row or column (RowScope/ColumnScope.weight). */
class LayoutWeight(val weight: Float, val fill: Boolean) : Modifier.Element

/** weight(weight, fill = true) of a row's or column's child; the stand-in keeps it on the modifier. */
object Weights {
    @JvmStatic fun weighted(modifier: Modifier, weight: Float): Modifier = modifier.then(LayoutWeight(weight, true))
}

/** [px] pixels in dp at this density (Density.toDp), as Float. */
fun Density.pxToDp(px: Int): Float = px.toDp().value

/** Layout callbacks as modifiers (OnGloballyPositionedModifier). */
object LayoutModifiers {
    /** onGloballyPositioned: [block] gets the node's LayoutCoordinates after each placement. */
    @JvmStatic fun onPositioned(block: (Any?) -> Unit): Modifier = Modifier.onGloballyPositioned { block(it) }
    /** onSizeChanged: [block] gets the node's size (IntSize) after each measure. */
    @JvmStatic
    fun onSizeChanged(modifier: Modifier, block: (Any?) -> Unit): Modifier =
        modifier.then(androidx.compose.ui.Modifier.onSizeChanged { block(it) })
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = Layouts.resolve(composer, modifier)
}

/**
 * The scope of BoxWithConstraints content as compiled bodies read it; [c] is the largest width the
 * content may take, in dp.
 */
interface BoxConstraints : androidx.compose.foundation.layout.BoxWithConstraintsScope {
    fun c(): Float = maxWidth.value
}

/** The alignment a child of a box asks for (BoxScope.align); the stand-in places nothing. */
class BoxChildAlignment(val alignment: androidx.compose.ui.Alignment, val matchParentSize: Boolean) : Modifier.Element

/** BoxWithConstraintsScope for [constraints] at [density] (BoxWithConstraintsScopeImpl). */
class BoxConstraintsScope(
    private val density: Density,
    override val constraints: androidx.compose.ui.unit.Constraints,
) : BoxConstraints {
    private fun dp(px: Int): Dp = if (px == androidx.compose.ui.unit.Constraints.Infinity) Dp.Infinity else with(density) { px.toDp() }
    override val minWidth: Dp get() = dp(constraints.minWidth)
    override val maxWidth: Dp get() = dp(constraints.maxWidth)
    override val minHeight: Dp get() = dp(constraints.minHeight)
    override val maxHeight: Dp get() = dp(constraints.maxHeight)
    override fun Modifier.align(alignment: androidx.compose.ui.Alignment): Modifier = then(BoxChildAlignment(alignment, false))
    override fun Modifier.matchParentSize(): Modifier = then(BoxChildAlignment(androidx.compose.ui.Alignment.Center, true))
}

/** BoxWithConstraints as compiled bodies call it. */
object ConstrainedBoxes {
    /**
     * BoxWithConstraints(modifier, contentAlignment, content): [content] (scope, composer, changed) is
     * composed in a node of its own; nothing is measured, so its constraints are the screen's size
     * (the largest a box can be).
     */
    @JvmStatic
    fun boxWithConstraints(
        modifier: Modifier?, contentAlignment: Any?, content: Function3<Any?, Any?, Any?, Any?>,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        composer.startReplaceGroup(-1781813501)
        val density = composer.consume(LocalDensity)
        val metrics = composer.consume(androidx.compose.ui.platform.LocalContext).resources.displayMetrics
        val constraints = androidx.compose.ui.unit.Constraints(maxWidth = metrics.widthPixels, maxHeight = metrics.heightPixels)
        composer.startNode()
        composer.apply(modifier ?: Modifier)
        content.invoke(BoxConstraintsScope(density, constraints), composer, 6)
        composer.endNode()
        composer.endGroup()
    }
}

/** The argument checks compiled Compose code makes (PreconditionsKt). */
object Preconditions {
    @JvmStatic fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
