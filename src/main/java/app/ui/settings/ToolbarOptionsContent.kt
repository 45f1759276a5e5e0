/*
 * Builds a settings screen with a back bar, a scrollable padded body and a footer note. The body
 * shows either an empty placeholder or a rounded card that lists every string in items, followed
 * by an enum selector. The screen holds no selection state of its own: the chosen index comes in
 * as defaultIndex, and changes go back out through onSelect and onChange. Horizontal padding is
 * worked out on each composition from the measured width and the two State flags.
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ToolbarOptionsContent(
    onClick: () -> Unit,
    isCompact: State<Boolean>,
    isBusy: State<Boolean>,
    items: List<String>,
    defaultIndex: Int,
    onSelect: (Int) -> Unit,
    enabled: Boolean,
    onChange: (Int) -> Unit,
    footer: AnnotatedString,
) {
    BoxWithConstraints {
        // maxWidth.value is the available width in dp as a plain Float, so it can be scaled into a
        // padding value below.
        val contentWidth = this.maxWidth.value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(2131099719))
        ) {
            showBackBar(
                title = stringResource(2131952694),
                onClick = onClick
            )

            // The same scroll state drives both the divider check and the scrolling column.
            // canScrollBackward turns true only after the content has moved off its top, so the
            // divider appears only once the user has scrolled.
            val scrollState = rememberScrollState()
            if (scrollState.canScrollBackward) {
                HorizontalDivider(thickness = 0.5.dp, color = colorResource(2131100806))
            }

            // Reading isCompact.value and isBusy.value here makes this screen recompose when
            // either flag changes. When the screen is compact and not busy, the padding is 5% of
            // the width: 400 dp gives 20 dp. In any other case it is a fixed 16 dp.
            val padding =
                if (isCompact.value && !isBusy.value) contentWidth * 0.05f else 16f

            // The padding comes after verticalScroll, so it sits inside the scrolled content and
            // scrolls with it. The 40 dp bottom padding leaves space after the last element.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = padding.dp)
                    .padding(top = 2.dp, bottom = 40.dp)
            ) {
                // An empty list skips both the card and the enum selector. The footer below is
                // still shown.
                if (items.isEmpty()) {
                    emptyState()
                } else {
                    // The clip comes before the background so the fill takes the rounded 8 dp
                    // corners.
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(colorResource(2131099886))
                    ) {
                        // Each item is drawn with the same icon and only its string changes.
                        items.forEachIndexed { index, item ->
                            showNamedBar(
                                icon = 2131231178,
                                title = item,
                                modifier = Modifier.fillMaxWidth()
                            )

                            // Dividers go only between rows. With 3 items, dividers follow indexes
                            // 0 and 1 but not 2.
                            if (index < items.size - 1) {
                                settingsDivider(modifier = Modifier.padding(horizontal = 12.dp))
                            }
                        }
                    }

                    // defaultIndex is only displayed here. The caller must pass a new value after
                    // onSelect for the selection to move. enabled decides whether a reset is
                    // offered, and a reset reports through onChange.
                    enumSelector(
                        selectedIndex = defaultIndex,
                        onSelect = onSelect,
                        enableReset = enabled,
                        onReset = onChange
                    )
                }

                Text(
                    text = footer,
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(2131099887),
                    fontSize = 12.sp,
                    lineHeight = 18.sp
                )
            }
        }
    }
}
