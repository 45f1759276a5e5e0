package com.ixsavo.app.ui.fragment.screen.toolbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixsavo.app.R

/**
 * The privacy-screen page of the toolbar: what the privacy screen does, and a button that turns it
 * on, or off while [isOn]. [onTurnOnPrivacy] starts it, [onTurnOffPrivacy] ends it; [onBack]
 * leaves the page.
 */
@Composable
fun PrivacyScreenContent(
    onBack: () -> Unit,
    onTurnOnPrivacy: () -> Unit,
    isOn: Boolean = false,
    onTurnOffPrivacy: () -> Unit = {},
) {
    ToolbarPanelPage(stringResource(R.string.privacy_screen), onBack = onBack) {
        Text(
            stringResource(R.string.panel_privacy_hint),
            color = PanelSubText,
            fontSize = 13.sp,
            modifier = Modifier.padding(vertical = 8.dp),
        )
        Button(onClick = if (isOn) onTurnOffPrivacy else onTurnOnPrivacy, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(if (isOn) R.string.panel_privacy_turn_off else R.string.panel_privacy_turn_on))
        }
    }
}
