package app.screen.keyboard

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.keycode.KeyCode
import kotlinx.collections.immutable.ImmutableList
import uikit.noRippleClickable

/** One slot of an option row: a key taking [weight] of the row's width, or an empty gap of that width when [keyCode] is null. */
data class KeyCodeWeight(val keyCode: KeyCode?, val weight: Float)

/**
 * The pages of the key panel: each page a list of option rows. The pager shows them followed by one
 * page of the caller's own content (ContentSection's pageContent), so [pageCount] is one more.
 */
class PageSource(val pages: List<ImmutableList<ImmutableList<KeyCodeWeight>>>) {
    val pageCount: Int get() = pages.size + 1
}

/**
 * The pager of ContentSection: the selected page of [pages] as the hold-keys row
 * (ComposeSections.CheckableSelector over [optionRowData]) above the page's option rows, all rows of
 * one height sharing the box's height; the last page is [pageContent]. [compact] narrows the gaps.
 */
@Composable
fun BoxWithConstraintsScope.PagerBody(
    pages: PageSource,
    compact: State<Boolean>,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
    optionRowData: ImmutableList<KeyCode>,
    onSelect: (KeyCode, Boolean) -> Unit,
    measured: SnapshotStateList<KeyCode>,
    pagerState: PagerState,
    pageContent: @Composable () -> Unit,
) {
    val spacing = if (compact.value) 4.dp else 8.dp
    val boxHeight = if (maxHeight == Dp.Infinity) 0.dp else maxHeight
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
        val rows = pages.pages.getOrNull(page)
        if (rows == null) {
            Box(Modifier.fillMaxSize()) { pageContent() }
        } else {
            val rowCount = rows.size + 1
            val rowHeight = ((boxHeight - spacing * (rowCount - 1)) / rowCount).coerceAtLeast(32.dp)
            Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(spacing)) {
                ComposeSections.CheckableSelector(
                    checked, onToggle, optionRowData, onSelect, measured, spacing,
                    Modifier.fillMaxWidth().height(rowHeight),
                )
                rows.forEach { row ->
                    ComposeSections.OptionList(row, spacing, Modifier.fillMaxWidth().height(rowHeight), onSelect)
                }
            }
        }
    }
}

/**
 * The frame of ScreenScaffold: a top bar over [content]. The bar holds the back arrow ([onBack]), the
 * keys picked so far ([measured], on [listState]; tapping one reports its index to [onItemClick]),
 * a clear button while any is picked ([onClear]) and the hold-keys check box ([checked], [onToggle]).
 * Each tap gives the key-tap haptic on [view]. [onSelect] is what the option rows inside [content] report to.
 */
@Composable
fun BoxWithConstraintsScope.ScaffoldBody(
    listState: LazyListState,
    content: @Composable () -> Unit,
    view: View,
    checked: Boolean,
    onClear: () -> Unit,
    onBack: () -> Unit,
    measured: SnapshotStateList<KeyCode>,
    onItemClick: (Int) -> Unit,
    onToggle: (Boolean) -> Unit,
    onSelect: (KeyCode, Boolean) -> Unit,
) {
    fun tap(action: () -> Unit) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        action()
    }
    val tint = colorResource(2131100848)
    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Filled.ArrowBack, null, Modifier.size(24.dp).noRippleClickable { tap(onBack) }, tint = tint)
            LazyRow(
                state = listState,
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                itemsIndexed(measured) { index, key ->
                    ComposeSections.OptionLabel(
                        key.name, tint, key.imgResId,
                        Modifier.height(32.dp).widthIn(min = 48.dp),
                        colorResource(2131099720),
                    ) { pressed -> if (!pressed) tap { onItemClick(index) } }
                }
            }
            if (measured.isNotEmpty()) {
                Icon(Icons.Filled.Delete, null, Modifier.size(24.dp).noRippleClickable { tap(onClear) }, tint = tint)
            }
            Checkbox(checked = checked, onCheckedChange = { tap { onToggle(it) } })
        }
        Box(Modifier.fillMaxWidth().weight(1f).background(colorResource(2131099816), RectangleShape)) {
            content()
        }
    }
}
