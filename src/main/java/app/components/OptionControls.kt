/*
 * Two Compose controls for option rows: a dropdown box that shows the label at the caller's
 * selected index and opens a menu of every label, and a full-width clickable row with a text and
 * an arrow. Neither control stores the selection; the caller holds the index and updates it from
 * onSelect.
 */
package app.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A dropdown showing the selected one of [labels]; tapping it opens the list, and picking an entry
 * reports its index to [onSelect].
 */
@Composable
fun OptionDropdown(labels: List<String>, modifier: Modifier, selectedIndex: Int, onSelect: (Int) -> Unit) {
    // The menu starts closed and its open state belongs to this call site only.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier.clickable { expanded = true }, contentAlignment = Alignment.CenterStart) {
        // With getOrElse, an index outside labels (say 3 with two labels, or -1) shows empty text
        // instead of throwing.
        Text(
            labels.getOrElse(selectedIndex) { "" },
            Modifier.padding(horizontal = 8.dp),
            colorResource(2131100830),
            13.sp,
            fontWeight = FontWeight.Medium,
        )
        // Dismissing the menu only closes it and never calls onSelect.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Each item reports its position in labels, and the menu closes before onSelect runs.
            labels.forEachIndexed { index, label ->
                DropdownMenuItem(onClick = {
                    expanded = false
                    onSelect(index)
                }) { Text(label) }
            }
        }
    }
}

/** The row under an enabled feature switch that opens the feature's settings: the feature's name and an arrow. */
@Composable
fun ConfigureButton(onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The arrow is appended after two spaces, so it sits in the same text as the label.
        Text(
            stringResource(2131952781) + "  \u203A",
            color = colorResource(2131100761),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
