/*
 * Three Compose helpers: a text whose paragraph alignment follows its box alignment, a modifier
 * drawing a dashed rounded outline, and a remembered boolean state. rememberBooleanState calls
 * remember without keys, so initial is read only on the first composition.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A text placed in its box by [alignment] (its lines aligned the same way), with a line height of
 * [lineHeightRatio] times [fontSize].
 */
@Composable
fun AlignedText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    alignment: Alignment = Alignment.TopStart,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    lineHeightRatio: Float = 1f,
) {
    // Alignments that are not a BiasAlignment fall back to bias -1, the start side. For example,
    // Alignment.CenterEnd has horizontal bias 1 and gives End.
    val bias = (alignment as? BiasAlignment)?.horizontalBias ?: -1f
    // Only a bias of exactly 0 gives Center, and any negative value, such as -0.3, gives Start.
    val textAlign = when {
        bias < 0f -> TextAlign.Start
        bias > 0f -> TextAlign.End
        else -> TextAlign.Center
    }
    Box(modifier, contentAlignment = alignment) {
        // Line height scales only sp sizes. For example, 16.sp with ratio 1.5 gives 24.sp, while
        // an em or unspecified fontSize leaves the line height unspecified.
        Text(
            text = text,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            letterSpacing = letterSpacing,
            textAlign = textAlign,
            lineHeight = if (fontSize.isSp) (fontSize.value * lineHeightRatio).sp else TextUnit.Unspecified,
            overflow = overflow,
            maxLines = maxLines,
        )
    }
}

/** A dashed 1 dp outline of [color] along the rounded rectangle of [cornerRadius]; dashes and gaps are [dashLength] dp. */
fun Modifier.dashBorder(dashLength: Int, cornerRadius: Dp, color: Color): Modifier = drawBehind {
    val stroke = 1.dp.toPx()
    // Dashes and gaps share one length, so dashLength 4 at density 2 draws 8 px on and 8 px off.
    val dash = dashLength.dp.toPx()
    // A stroke is centred on its path, so insetting by half the stroke keeps it inside the bounds.
    // At 3 px, a 100 x 40 px box draws a 97 x 37 rect at (1.5, 1.5).
    drawRoundRect(
        color = color,
        topLeft = Offset(stroke / 2, stroke / 2),
        size = Size(size.width - stroke, size.height - stroke),
        cornerRadius = CornerRadius(cornerRadius.toPx()),
        style = Stroke(width = stroke, pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash, dash))),
    )
}

/** A remembered on/off state, off at first. */
@Composable
fun rememberBooleanState(initial: Boolean = false): MutableState<Boolean> = remember { mutableStateOf(initial) }
