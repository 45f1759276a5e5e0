package app.keys

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.ToggleSwitch

/** One key of the key selection list: its label and whether it is selected. */
data class KeyItem(val label: String, val selected: Boolean)

/** A row of the key selection list: the key's label and a switch; flipping it reports the changed key. */
@Composable
fun KeyItemRow(item: KeyItem, onChange: (KeyItem) -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            item.label,
            Modifier.padding(start = 4.dp),
            colorResource(2131100830),
            13.sp,
            fontWeight = FontWeight.Medium,
        )
        ToggleSwitch(item.selected, Modifier.size(32.dp, 20.dp)) { onChange(item.copy(selected = it)) }
    }
}
