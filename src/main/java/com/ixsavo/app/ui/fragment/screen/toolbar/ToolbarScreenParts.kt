/*
 * Shared building blocks for the toolbar side-panel pages. ToolbarPanelPage frames a page and runs
 * the caller's content inside its scrolling column, where the heading, switch row, slider row and
 * device list go. The rows only draw what they are given and hand user changes back through their
 * callbacks, so holding and saving the state is up to the caller. Colours come from the two
 * constants here, not from the theme.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Text colours of the toolbar side panels, which sit on the light panel surface (text_primary, text_label). */
internal val PanelText = Color(0xFF1F2329)
/**
 * These are fixed values, so panel text keeps these colours whatever the app theme is.
 */
internal val PanelSubText = Color(0xFF646A73)

/**
 * Frame of one toolbar side-panel page: a header with a back arrow and the title, then the page
 * body in a scrolling column.
 */
@Composable
internal fun ToolbarPanelPage(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The header row stays fixed at 48dp and only the body column below it scrolls.
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().height(48.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                // With a null contentDescription, accessibility services get no spoken label for
                // the back button.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = PanelText)
            }
            Text(title, color = PanelText, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
        // Padding comes after verticalScroll, so it sits inside the scrolled area. The caller's
        // items are spaced 8dp apart because content runs in this column's scope.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = content,
        )
    }
}

/** A small grey heading above a group of rows. */
@Composable
internal fun PanelSection(title: String) {
    // The extra top padding separates one group of rows from the one above it.
    Text(title, color = PanelSubText, fontSize = 12.sp, modifier = Modifier.padding(top = 12.dp, bottom = 4.dp))
}

/** A row with a label, an optional explanation under it, and a switch. */
@Composable
internal fun PanelSwitchRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    summary: String? = null,
    enabled: Boolean = true,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            // A disabled row dims its title to the sub colour, and the switch also gets enabled =
            // false, so taps are ignored.
            Text(title, color = if (enabled) PanelText else PanelSubText, fontSize = 14.sp)
            if (summary != null) {
                Text(summary, color = PanelSubText, fontSize = 12.sp)
            }
        }
        // The switch shows the checked value it is given. It changes only once the caller updates
        // that value in onCheckedChange.
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}

/** A labelled slider over 0..100 showing its current value. */
@Composable
internal fun PanelSliderRow(title: String, value: Int, onValueChange: (Int) -> Unit, range: IntRange = 0..100) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(title, color = PanelText, fontSize = 14.sp, modifier = Modifier.weight(1f))
            // The label shows the incoming value unclamped. With value 150 and range 0..100, it
            // reads 150 while the thumb sits at 100.
            Text(value.toString(), color = PanelSubText, fontSize = 12.sp)
        }
        // The slider has no steps, so dragging gives continuous floats. toInt truncates them, for
        // example 37.9 becomes 37, and several callbacks in a row can carry the same integer.
        Slider(
            value = value.coerceIn(range).toFloat(),
            onValueChange = { onValueChange(it.toInt()) },
            valueRange = range.first.toFloat()..range.last.toFloat(),
        )
    }
}

/** One line naming a connected input device; an empty list shows [emptyText] instead. */
@Composable
internal fun PanelDeviceList(names: List<String>, emptyText: String) {
    // An empty list shows only emptyText; otherwise each name gets its own full-width line.
    if (names.isEmpty()) {
        Text(emptyText, color = PanelSubText, fontSize = 13.sp)
    } else {
        for (name in names) {
            Text(
                name,
                color = PanelText,
                fontSize = 14.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0x0F1F2329))
                    .padding(horizontal = 12.dp, vertical = 10.dp),
            )
        }
    }
}
