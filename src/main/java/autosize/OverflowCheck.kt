package autosize

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit

/**
 * The overflow test of AutoSizeTextLambda's font-size search: lays [text] out at the given size
 * (line height = size × [lineSpacingRatio]) inside the box's constraints and answers true when it
 * does not fit, so the search moves to smaller sizes.
 */
class OverflowCheck(
    private val scope: BoxWithConstraintsScope,
    private val text: AnnotatedString,
    private val style: TextStyle,
    private val lineSpacingRatio: Float,
    private val overflow: TextOverflow,
    private val layoutDirection: LayoutDirection,
    private val softWrap: Boolean,
    private val density: Density,
    private val fontFamilyResolver: FontFamily.Resolver,
    private val textMeasurer: TextMeasurer,
) : (TextUnit) -> Boolean {

    override fun invoke(fontSize: TextUnit): Boolean {
        val box = scope.constraints
        val result = textMeasurer.measure(
            text = text,
            style = style.copy(fontSize = fontSize, lineHeight = fontSize * lineSpacingRatio),
            overflow = overflow,
            softWrap = softWrap,
            constraints = Constraints(maxWidth = box.maxWidth, maxHeight = box.maxHeight),
            layoutDirection = layoutDirection,
            density = density,
            fontFamilyResolver = fontFamilyResolver,
        )
        return result.hasVisualOverflow ||
            result.size.width > box.maxWidth || result.size.height > box.maxHeight
    }
}
