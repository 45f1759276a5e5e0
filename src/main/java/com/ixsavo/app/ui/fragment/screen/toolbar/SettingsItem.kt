package com.ixsavo.app.ui.fragment.screen.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.ToggleSwitch
import components.clickableItem

/**
 * One row of a settings list: [title] over [description], and a switch showing [isChecked] when
 * [isSwitchButton]. The row shows what it is given: [onClick] gets the state the user asks for (the
 * switch's new state, or the current one when the row without a switch is tapped), and the caller
 * decides whether it takes effect.
 */
@Composable
fun SettingsItem(
    title: String,
    description: String,
    isChecked: Boolean,
    isSwitchButton: Boolean,
    onClick: (Boolean) -> Unit,
) {
    val rowModifier = Modifier
        .fillMaxWidth()
        .let { if (isSwitchButton) it else it.clickableItem { onClick(isChecked) } }
        .padding(horizontal = 12.dp, vertical = 14.dp)
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // Dark, as the panel's other row labels: the session panels draw on a light surface.
            Text(
                text = title,
                color = colorResource(id = com.ixsavo.app.R.color.text_primary),
                fontSize = 13.sp,
                lineHeight = 20.sp,
            )
            Text(
                text = description,
                color = colorResource(id = 2131100842),
                fontSize = 11.sp,
                lineHeight = 18.sp,
            )
        }
        if (isSwitchButton) {
            ToggleSwitch(isChecked, Modifier.size(32.dp, 20.dp), onClick)
        }
    }
}
