/*
 * A composable function object, run with a BoxWithConstraints scope, that chooses a font size for
 * text0 and then draws it with Text. It merges the given style into LocalTextStyle and builds an
 * OverflowCheck from the box scope, the text and the measuring context. FontSizeSearch.findOptimal
 * then runs against that check, either over the caller's suggested sizes when their status is
 * VALID or over an evenly stepped px range between the min and max sizes. Each derived value is
 * remembered against its inputs, so the search reruns only when the box, the text, the style or
 * the density changes.
 */
package autosize

import android.util.Log
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.takeOrElse
import kotlin.math.min
import search.FontSizeSearch
import units.TextUnitPx

/**
 * Every argument is kept as a property, so the instance can be passed wherever BoxWithConstraints
 * content is expected; invoke reads the properties on each recomposition.
 */
class AutoSizeTextLambda(
    val color: Color,
    val textStyle0: TextStyle,
    val fontWeight0: FontWeight?,
    val letterSpacing0: TextUnit,
    val alignment0: Alignment,
    val lineSpacingRatio0: Float,
    val text0: AnnotatedString,
    val overflow0: TextOverflow,
    val softWrap0: Boolean,
    val suggestedFontSizes0: List<TextUnit>,
    val suggestedFontSizesStatus0: SuggestedFontSizesStatus,
    val maxLines0: Int,
    val minLines0: Int,
    val inlineContent0: Map<String, InlineTextContent>,
    val onTextLayout0: (TextLayoutResult) -> Unit,
    val minTextSize0: TextUnit,
    val maxTextSize0: TextUnit,
    val stepGranularityTextSize0: TextUnit
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // The explicit color, fontWeight and letterSpacing replace textStyle0's values only when
        // they are specified; Color.Unspecified, for example, keeps textStyle0.color.
        val mergedStyle = LocalTextStyle.current.merge(
            textStyle0.copy(
                color = color.takeOrElse { textStyle0.color },
                fontWeight = fontWeight0 ?: textStyle0.fontWeight,
                fontStyle = textStyle0.fontStyle,
                fontFamily = textStyle0.fontFamily,
                letterSpacing = letterSpacing0.takeOrElse { textStyle0.letterSpacing },
                textDecoration = textStyle0.textDecoration,
                // Horizontal part of the box alignment decides the text alignment
                textAlign = when (alignment0) {
                    Alignment.TopStart, Alignment.CenterStart, Alignment.BottomStart -> TextAlign.Start
                    Alignment.TopCenter, Alignment.Center, Alignment.BottomCenter -> TextAlign.Center
                    // Any other Alignment, such as a custom one, gives TextAlign.Unspecified, so
                    // merge keeps the textAlign from LocalTextStyle.
                    Alignment.TopEnd, Alignment.CenterEnd, Alignment.BottomEnd -> TextAlign.End
                    else -> TextAlign.Unspecified
                }
            )
        )
        val layoutDirection = LocalLayoutDirection.current
        val density = LocalDensity.current
        val fontFamilyResolver = LocalFontFamilyResolver.current
        val measurerResolver = LocalFontFamilyResolver.current
        val measurerDensity = LocalDensity.current
        val measurerLayoutDirection = LocalLayoutDirection.current
        // The measurer is rebuilt only when the font resolver, density or layout direction
        // changes, so its layout cache survives ordinary recompositions.
        val textMeasurer = remember(measurerResolver, measurerDensity, measurerLayoutDirection, 8) {
            TextMeasurer(measurerResolver, measurerDensity, measurerLayoutDirection)
        }
        // A ratio that is NaN, infinite or below 1 becomes 1, so the line height is never less
        // than the font size; 0.5 becomes 1, and 1.2 is kept.
        val lineSpacingRatio = lineSpacingRatio0.takeIf { it.isFinite() && it >= 1f } ?: 1f
        // The box scope is one of the keys, so a change to the maximum width or height rebuilds
        // the check, and with it both searches that are remembered on it.
        val shouldMoveBackward: (TextUnit) -> Boolean = remember(
            scope, text0, mergedStyle, lineSpacingRatio, overflow0, layoutDirection, softWrap0, density, fontFamilyResolver, textMeasurer
        ) {
            OverflowCheck(scope, text0, mergedStyle, lineSpacingRatio, overflow0, layoutDirection, softWrap0, density, fontFamilyResolver, textMeasurer)
        }
        val fontSizes = remember(suggestedFontSizes0, suggestedFontSizesStatus0) {
            // When the status is anything other than VALID, null sends control to the px-range
            // search below, even if the list is not empty.
            if (suggestedFontSizesStatus0 != SuggestedFontSizesStatus.VALID) null else suggestedFontSizes0
        }
        val suggestedFontSize: TextUnit? = if (fontSizes == null) {
            null
        } else {
            remember(fontSizes, shouldMoveBackward) {
                // The search runs over list positions, and each position is mapped to its
                // suggested size before the overflow test.
                FontSizeSearch.findOptimal(fontSizes.indices, { index -> fontSizes[index] }, shouldMoveBackward)
            }
        }
        val fontSize = if (suggestedFontSize == null) {
            val constraintsSize = DpSize(scope.maxWidth, scope.maxHeight)
            // Largest size in px: the smaller box side, capped by maxTextSize when it is given in sp
            val maxSizePx = remember(density, maxTextSize0, constraintsSize) {
                // Unspecified constraints give zero px, which forces maxSizePx to 0. For example,
                // a 300×120 dp box at density 2 gives 600×240 px, so maxPx starts at 240.
                val constraintsPx = if (constraintsSize != DpSize.Unspecified) {
                    with(density) { IntSize(constraintsSize.width.roundToPx(), constraintsSize.height.roundToPx()) }
                } else {
                    IntSize.Zero
                }
                var maxPx = min(constraintsPx.width, constraintsPx.height)
                // Only an sp value caps the size; an em or unspecified maxTextSize0 leaves the
                // box-side limit. For example, 50 sp at density 2 and font scale 1 is 100 px,
                // which stays inside 0..240.
                val maxSize = maxTextSize0.takeIf { it.isSp }
                if (maxSize != null) {
                    maxPx = (if (maxSize.isUnspecified) 0 else with(density) { maxSize.roundToPx() }).coerceIn(0..maxPx)
                }
                maxPx
            }
            val minSizePx = remember(density, minTextSize0, maxSizePx) {
                // A non-sp minTextSize0 falls back to 0 px; an sp value is converted and clamped
                // into 0..maxSizePx, so the minimum never exceeds the maximum.
                minTextSize0.takeIf { it.isSp }?.let { TextUnitPx.roundToPx(it, density).coerceIn(0..maxSizePx) } ?: 0
            }
            // All keys are packed into one list, so the list's equality decides when the step is
            // recomputed.
            val stepPx = remember(listOf(density, minSizePx, maxSizePx, stepGranularityTextSize0)) {
                // The step is at least 1 px and at most the range width, or 1 px when the range is
                // a single size. For example, min 20, max 100 and step 4 give 20, 24, …, 100.
                stepGranularityTextSize0.takeIf { it.isSp }?.let { TextUnitPx.roundToPx(it, density).coerceIn(1, (maxSizePx - minSizePx).coerceAtLeast(1)) } ?: 1
            }
            val candidatePx = remember(minSizePx, maxSizePx, stepPx) {
                // The progression can stop short of maxSizePx when the range is not a multiple of
                // the step; 20..100 step 30 gives 20, 50 and 80.
                minSizePx..maxSizePx step stepPx
            }
            remember(candidatePx, shouldMoveBackward) {
                // Each candidate px value is turned back into sp with the current density, and the
                // overflow test receives that sp value.
                FontSizeSearch.findOptimal(candidatePx, { px -> with(density) { px.toSp() } }, shouldMoveBackward)
            }
        } else {
            suggestedFontSize
        }
        // A chosen size of 0 sp makes the text invisible, so a warning is logged; Text is still
        // composed.
        if (fontSize == 0.sp) {
            Log.w(
                "AutoSizeText",
                "                        The text cannot be displayed. Please consider the following options:\n  1. Providing 'suggestedFontSizes' with smaller values that can be utilized.\n  2. Decreasing the 'stepGranularityTextSize' value.\n  3. Adjusting the 'minTextSize' parameter to a suitable value and ensuring the overflow parameter is set to \"TextOverflow.Ellipsis\"."
            )
        }
        // The line height scales with the chosen size, so 20 sp with a ratio of 1.2 gives a 24 sp
        // line height.
        Text(
            text = text0,
            overflow = overflow0,
            softWrap = softWrap0,
            maxLines = maxLines0,
            minLines = minLines0,
            inlineContent = inlineContent0,
            onTextLayout = onTextLayout0,
            style = mergedStyle.copy(fontSize = fontSize, lineHeight = fontSize * lineSpacingRatio)
        )
    }
}
