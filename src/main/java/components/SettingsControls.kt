package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.ImmutableList
import tabs.SimpleItem
import kotlin.math.roundToInt

/** The height of the status bar above the content, following the window's insets. */
@Composable
fun rememberStatusBarHeight(): State<Dp> =
    rememberUpdatedState(WindowInsets.statusBars.asPaddingValues().calculateTopPadding())

/** The height of the navigation bar below the content, following the window's insets. */
@Composable
fun rememberNavigationBarHeight(): State<Dp> =
    rememberUpdatedState(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())

/** [normal] while nothing presses [interactionSource], [pressed] while a press is held. */
@Composable
fun rememberPressColor(interactionSource: MutableInteractionSource, normal: Color, pressed: Color): Color {
    val isPressed by interactionSource.collectIsPressedAsState()
    return if (isPressed) pressed else normal
}

/**
 * A click without ripple: the settings rows show their press state through their own colors
 * ([rememberPressColor]) on the same [interactionSource].
 */
fun Modifier.clickableItem(interactionSource: MutableInteractionSource? = null, onClick: () -> Unit): Modifier =
    composed {
        val source = interactionSource ?: remember { MutableInteractionSource() }
        clickable(interactionSource = source, indication = null, onClick = onClick)
    }

/** The settings switch: reports the new checked state to [onCheckedChange]. */
@Composable
fun ToggleSwitch(checked: Boolean, modifier: Modifier = Modifier, onCheckedChange: (Boolean) -> Unit) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color.White,
            checkedTrackColor = colorResource(id = 2131100761),
            checkedTrackAlpha = 1f,
        ),
    )
}

/**
 * A slider over whole values from [valueRange] (0 to 100 unless given): shows [value] and reports
 * each whole value the user moves it to.
 */
@Composable
fun StepSlider(
    value: Int,
    modifier: Modifier = Modifier,
    onValueChange: (Int) -> Unit,
    valueRange: IntRange = 0..100,
) {
    Slider(
        value = value.coerceIn(valueRange).toFloat(),
        onValueChange = { moved ->
            val whole = moved.roundToInt().coerceIn(valueRange)
            if (whole != value) onValueChange(whole)
        },
        modifier = modifier,
        valueRange = valueRange.first.toFloat()..valueRange.last.toFloat(),
        colors = SliderDefaults.colors(
            thumbColor = Color.White,
            activeTrackColor = colorResource(id = 2131100761),
        ),
    )
}

/**
 * A row of tabs of equal width; the tapped tab becomes the selected one and its index goes to
 * [onSelect]. The first tab starts selected.
 */
@Composable
fun TabBar(items: ImmutableList<SimpleItem>, modifier: Modifier = Modifier, onSelect: (Int) -> Unit) {
    var selected by remember { mutableIntStateOf(0) }
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        items.forEachIndexed { index, item ->
            val isSelected = index == selected
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (isSelected) colorResource(id = 2131099886) else Color.Transparent)
                    .clickableItem {
                        selected = index
                        onSelect(index)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = item.text,
                    color = colorResource(id = if (isSelected) 2131100830 else 2131100842),
                    fontSize = 13.sp,
                    lineHeight = 20.sp,
                )
            }
        }
    }
}
