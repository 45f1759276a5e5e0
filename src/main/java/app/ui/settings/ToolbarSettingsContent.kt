/*
 * Builds a toolbar settings screen from plain values and callbacks. It has a back bar and a
 * scrollable body that holds an info note, a first rounded card, a warning note and a second
 * rounded card. The first card holds two privacy rows and a switch. The second holds a switch and,
 * only when showExtra is true, one more switch. The caller keeps all state: each row shows the
 * value passed in and reports changes through its paired callback. Horizontal padding follows the
 * same width-based rule as the other settings screens.
 */
package app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixsavo.app.R

/**
 * Parameters pair up by row. firstValue and firstAction feed the first privacy row, and
 * secondValue and secondAction feed the second. firstToggle drives the show-from-top switch and
 * secondToggle drives the input support switch. The two privacy actions are nullable and are
 * passed to privacyToggleRow unchanged.
 */
@Composable
fun ToolbarSettingsContent(
    onClick: () -> Unit,
    isCompact: State<Boolean>,
    isBusy: State<Boolean>,
    firstValue: Int,
    firstAction: ((Boolean) -> Unit)?,
    secondValue: Int,
    secondAction: ((Boolean) -> Unit)?,
    firstToggle: Boolean,
    firstToggleAction: (Boolean) -> Unit,
    secondToggle: Boolean,
    secondToggleAction: (Boolean) -> Unit,
    showExtra: Boolean,
    extraChecked: Boolean,
    extraAction: (Boolean) -> Unit,
) {
    BoxWithConstraints {
        val contentWidth = this.maxWidth.value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(2131099719))
        ) {
            showBackBar(
                title = stringResource(R.string.settings_screen),
                onClick = onClick
            )
            // The screen is compact and not busy only when isCompact.value is true and
            // isBusy.value is false; then the padding is 5% of the width, otherwise 16 dp. A width
            // of 320 dp gives 16 dp as well, while 480 dp gives 24 dp.
            val padding =
                if (isCompact.value && !isBusy.value) contentWidth * 0.05f else 16f

            // This scroll state is created inline and is not shared, so nothing else on this
            // screen reacts to the scroll position.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .padding(horizontal = padding.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.toolbar_info),
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = colorResource(2131100842),
                    fontSize = 12.sp,
                    lineHeight = 18.sp
                )

                // remember keeps one shape instance across recompositions. Both cards reuse it, so
                // they have the same corners.
                val shape = remember { RoundedCornerShape(12.dp) }
                val cardColor = colorResource(2131099886)

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape)
                        .background(cardColor, shape)
                ) {
                    privacyToggleRow(
                        title = R.string.privacy_screen,
                        value = firstValue,
                        action = firstAction
                    )

                    // Two dividers separate the three rows of the first card, and none follows the
                    // last row.
                    settingsDivider(modifier = Modifier.padding(horizontal = 12.dp))

                    privacyToggleRow(
                        title = R.string.privacy_mode_screen,
                        value = secondValue,
                        action = secondAction
                    )

                    settingsDivider(modifier = Modifier.padding(horizontal = 12.dp))

                    switchRow(
                        title = R.string.toolbar_show_from_top,
                        checked = firstToggle,
                        onToggle = firstToggleAction
                    )
                }

                // The warning sits between the two cards, with more space above it than below.
                Text(
                    text = stringResource(id = R.string.toolbar_warn),
                    modifier = Modifier.padding(top = 15.dp, bottom = 5.dp),
                    color = colorResource(2131100842),
                    fontSize = 12.sp,
                    lineHeight = 18.sp
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape)
                        .background(cardColor, shape)
                ) {
                    switchRow(
                        title = R.string.toolbar_input_support,
                        checked = secondToggle,
                        onToggle = secondToggleAction
                    )

                    // When showExtra is false, the second card holds only one switch, and
                    // extraChecked and extraAction are not used.
                    if (showExtra) {
                        switchRow(
                            title = R.string.toolbar_hold_down,
                            checked = extraChecked,
                            onToggle = extraAction
                        )
                    }
                }
            }
        }
    }
}
