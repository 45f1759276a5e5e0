/*
 * Provides two Compose parts for settings lists: a full-width divider and a row that pairs a title
 * with a switch whose state the caller holds.
 */
package widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.ToggleSwitch

/** The thin line between settings rows. */
@Composable
fun SettingsDivider(modifier: Modifier = Modifier) {
    // The caller's modifier is extended rather than replaced, so fillMaxWidth always applies on
    // top of it.
    Divider(modifier = modifier.fillMaxWidth(), color = colorResource(id = 2131100759))
}

/** A settings row: the title [titleRes] and a switch showing [checked]. */
@Composable
fun SwitchRow(titleRes: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title every width the switch does not take, so a long title wraps
        // instead of pushing the switch off the row.
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier.weight(1f),
            color = colorResource(id = 2131100830),
            fontSize = 13.sp,
            lineHeight = 20.sp,
        )
        // The row keeps no state of its own: checked comes from the caller, and changes go back
        // through onCheckedChange, drawn at 32 by 20 dp.
        ToggleSwitch(checked, Modifier.size(32.dp, 20.dp), onCheckedChange)
    }
}
