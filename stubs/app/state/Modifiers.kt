/*
 * Part of the stand-in Compose runtime (see Composer.kt): the real size and padding modifiers under the
 * names compiled-form bodies call them by, taking dp as Float and, in the `$default` forms, a mask of
 * the arguments left at their defaults (bit n set: argument n takes its default).
 */
package app.state

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

private fun given(mask: Int, bit: Int, value: Float, default: Float) = if (mask and (1 shl bit) != 0) default else value

/** The plain Modifier, the start of each chain. */
object ModifierBase {
    @JvmField val b: Modifier = Modifier
    @JvmField val instance: Modifier = Modifier
    @JvmField val base: Modifier = Modifier
    @JvmField val INSTANCE: Modifier = Modifier
    @JvmField val empty: Modifier = Modifier
    @JvmField val EMPTY: Modifier = Modifier
}

/** Size modifiers (SizeKt) with padding by start and top, and the parts of a packed DpOffset. */
object Sizes {
    /** fillMaxSize() */
    @JvmField val c: Modifier = Modifier.fillMaxSize()
    @JvmStatic fun horizontal(offset: Long): Float = Float.fromBits((offset shr 32).toInt())
    @JvmStatic fun vertical(offset: Long): Float = Float.fromBits(offset.toInt())
    @JvmStatic
    fun g(modifier: Modifier?, start: Float, top: Float, end: Float, bottom: Float, mask: Int) =
        Paddings.l(modifier, start, top, end, bottom, mask)
    @JvmStatic fun b(modifier: Modifier?, fraction: Float) = (modifier ?: Modifier).fillMaxWidth(fraction)
    @JvmStatic fun a(modifier: Modifier?, fraction: Float) = (modifier ?: Modifier).fillMaxHeight(fraction)
    @JvmStatic fun c(modifier: Modifier?, height: Float) = (modifier ?: Modifier).height(Dp(height))
    @JvmStatic fun k(modifier: Modifier?, width: Float) = (modifier ?: Modifier).width(Dp(width))
    @JvmStatic fun h(modifier: Modifier?, size: Float) = (modifier ?: Modifier).size(Dp(size))
    @JvmStatic fun h(modifier: Modifier?, size: Int) = (modifier ?: Modifier).size(Dp(size.toFloat()))
    /** size(width, height) */
    @JvmStatic fun i(modifier: Modifier?, width: Float, height: Float) = (modifier ?: Modifier).size(Dp(width), Dp(height))
    /** wrapContentSize(align, unbounded); bit 0 of [mask] leaves the alignment at Center, bit 1 unbounded at false. */
    @JvmStatic
    fun n(modifier: Modifier?, align: Alignment?, mask: Int) =
        (modifier ?: Modifier).wrapContentSize(if (mask and 1 != 0 || align == null) Alignment.Center else align)
    /** fillMaxWidth() */
    @JvmField val a: Modifier = Modifier.fillMaxWidth()
    @JvmStatic fun d(modifier: Modifier?, min: Float, max: Float) = (modifier ?: Modifier).heightIn(Dp(min), Dp(max))
    /** wrapContentHeight() */
    @JvmStatic fun m(modifier: Modifier?) = (modifier ?: Modifier).wrapContentHeight()
    @JvmStatic
    fun l(modifier: Modifier?, min: Float, max: Float, mask: Int) =
        (modifier ?: Modifier).widthIn(Dp(given(mask, 0, min, Float.NaN)), Dp(given(mask, 1, max, Float.NaN)))
}

/** Padding and aspect-ratio modifiers (PaddingKt, AspectRatioKt). */
object Paddings {
    /** offset(y = [y]) on the plain Modifier. */
    @JvmStatic fun g(y: Float): Modifier = Modifier.offset(y = Dp(y))
    @JvmStatic fun h(modifier: Modifier?, all: Float) = (modifier ?: Modifier).padding(Dp(all))
    @JvmStatic fun i(modifier: Modifier?, horizontal: Float, vertical: Float) = (modifier ?: Modifier).padding(Dp(horizontal), Dp(vertical))
    @JvmStatic
    fun j(modifier: Modifier?, horizontal: Float, vertical: Float, mask: Int) =
        i(modifier, given(mask, 0, horizontal, 0f), given(mask, 1, vertical, 0f))
    @JvmStatic
    fun k(modifier: Modifier?, start: Float, top: Float, end: Float, bottom: Float) =
        (modifier ?: Modifier).padding(Dp(start), Dp(top), Dp(end), Dp(bottom))
    @JvmStatic
    fun l(modifier: Modifier?, start: Float, top: Float, end: Float, bottom: Float, mask: Int) =
        k(modifier, given(mask, 0, start, 0f), given(mask, 1, top, 0f), given(mask, 2, end, 0f), given(mask, 3, bottom, 0f))
    @JvmStatic
    fun a(modifier: Modifier?, ratio: Float, matchHeightConstraintsFirst: Boolean) =
        (modifier ?: Modifier).aspectRatio(ratio, matchHeightConstraintsFirst)
}

/** Alignments under the names the callers use: initial is a Box's default, top start. */
object Alignments {
    @JvmField val initial: Alignment = Alignment.TopStart
    @JvmField val start: Alignment.Horizontal = Alignment.Start
    @JvmField val columnStart: Alignment.Horizontal = Alignment.Start
    @JvmField val rowCenter: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val imageBoxAlignment: Alignment = Alignment.Center
    @JvmField val overlayBoxAlignment: Alignment = Alignment.Center
    @JvmField val columnAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val rowAlignment: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val centerVertically: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val rowCenterAlignment: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val top: Alignment.Vertical = Alignment.Top
    @JvmField val center: Alignment = Alignment.Center
    @JvmField val boxAlignment: Alignment = Alignment.Center
    @JvmField val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
    // The same alignments under the field names compiled code reads them by (Alignment.Companion).
    @JvmField val centerStart: Alignment = Alignment.CenterStart
    @JvmField val d: Alignment = Alignment.TopStart
    @JvmField val e: Alignment = Alignment.TopCenter
    @JvmField val w: Alignment = Alignment.Center
    @JvmField val j0: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val m0: Alignment.Horizontal = Alignment.Start
    @JvmField val n0: Alignment.Horizontal = Alignment.CenterHorizontally
}

/** Font weights under the names the callers use (read from their uses: e medium, v bold). */
object FontWeights {
    @JvmField val e: FontWeight = FontWeight.Medium
    @JvmField val v: FontWeight = FontWeight.Bold
    @JvmField val w: FontWeight = FontWeight.SemiBold
    @JvmField val i0: FontWeight = FontWeight.W600
    /** The weight of the app's short labels under icons: medium, as its other labels. */
    @JvmField val labelWeight: FontWeight = FontWeight.Medium
    /** Body text and hints: the regular weight. */
    @JvmField val body: FontWeight = FontWeight.Normal
    @JvmField val standard: FontWeight = FontWeight.Normal
    @JvmField val PRESET: FontWeight = FontWeight.Normal
    @JvmField val HINT: FontWeight = FontWeight.Normal
    @JvmField val medium: FontWeight = FontWeight.Medium
    /** Titles and emphasized labels: medium, as the app's other labels. */
    @JvmField val heading: FontWeight = FontWeight.Medium
    @JvmField val EMPHASIS: FontWeight = FontWeight.Medium
    @JvmField val title: FontWeight = FontWeight.Medium
}
