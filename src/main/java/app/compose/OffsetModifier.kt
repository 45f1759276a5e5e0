/*
 * Builds a bottom-aligned indicator modifier for a tab and animates both its width and its
 * horizontal offset over 250 ms with a fast-out-slow-in curve. Each target is recomputed on every
 * call from spacing and the tab's TabPosition, and animateDpAsState eases toward it. invoke is
 * composable, so it can only be called during composition.
 */
package app.compose

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

class OffsetModifier(
    private val spacing: Float,
    private val dimens: TabPosition
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val animatedSpacing by animateDpAsState(
            spacing.dp,
            tween(250, easing = FastOutSlowInEasing)
        )
        // Centres an indicator of width spacing inside the tab
        val animatedOffset by animateDpAsState(
            (dimens.width + dimens.left + dimens.left - spacing.dp) / 2,
            tween(250, easing = FastOutSlowInEasing)
        )
        // The offset is rounded to whole pixels at layout time; for example, with left 100dp,
        // width 80dp and spacing 20, the offset is (80+100+100-20)/2 = 130dp, which is 100 +
        // (80-20)/2.
        return modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Bottom)
            .offset { IntOffset(animatedOffset.roundToPx(), 0) }
            .width(animatedSpacing)
    }
}
