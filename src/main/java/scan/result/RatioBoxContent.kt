/*
 * Draws an icon that slides down the box and fades in and out, driven by the looping animation.
 */
package scan.result

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.Image as PainterImage
import androidx.compose.ui.unit.IntOffset

@Composable
internal fun BoxWithConstraintsScope.RatioBoxContent(
    iconResId: Int,
    spacingDp: Dp,
) {
    // One step is a fifteenth of the available width, so at 300 dp a step is 20 dp and the icon
    // moves from 40 dp to 200 dp.
    val size = maxWidth / 15

    val alpha = remember { Animatable(0f) }
    val scale = remember { Animatable(0.1f) }
    // Because it is keyed on Unit, the loop starts once on entering composition and is cancelled
    // when the composable leaves.
    LaunchedEffect(Unit) { LoopAnimationCoroutine(alpha, scale) }

    val image = painterResource(iconResId)
    PainterImage(
        image,
        modifier = Modifier
            // The line sweeps down: alpha runs 2..10 steps of one fifteenth of the width.
            .offset { IntOffset(0, (size * alpha.value).roundToPx()) }
            .graphicsLayer(alpha = scale.value)
            .padding(vertical = spacingDp),
        contentDescription = null,
    )
}
