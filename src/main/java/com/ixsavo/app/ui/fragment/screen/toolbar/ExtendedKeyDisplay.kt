/*
 * Shows five controls, each backed by a Compose state seeded from the settings object and written
 * back to both on every change, so the page redraws from its own state instead of re-reading
 * settings. Only the transparency slider also tells other screens at once, by posting an event on
 * the default config.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.config.ConfigHolder
import app.device2.ScreenViewModel
import events.KeyTransparencyEvent
import com.ixsavo.app.R

/**
 * The virtual-key "other settings" page: key transparency, joystick sensitivity, pinch to zoom and
 * the two vibration switches, read from and written to the settings store.
 */
@Composable
fun ExtendedKeyDisplay(viewModel: ScreenViewModel, navController: NavController) {
    // Every remembered state below is keyed on this object, so a different settings instance
    // reseeds all five values, while the same instance keeps the user's edits across
    // recompositions.
    val settings = viewModel.settings
    val transparency = remember(settings) { mutableIntStateOf(settings.vkTransparency) }
    val sensitivity = remember(settings) { mutableIntStateOf(settings.vkSensitivity) }
    val pinch = remember(settings) { mutableStateOf(settings.pinchToZoom) }
    val clickVibrate = remember(settings) { mutableStateOf(settings.clickVibrate) }
    val simulateVibrate = remember(settings) { mutableStateOf(settings.simulateVibrate) }

    ToolbarPanelPage(stringResource(R.string.panel_vk_title), onBack = { navController.navigateUp() }) {
        PanelSliderRow(
            title = stringResource(R.string.panel_vk_transparency),
            value = transparency.intValue,
            onValueChange = {
                transparency.intValue = it
                settings.vkTransparency = it
                // the key page shown under the panel takes it at once (VKControlFragment.onKeyTransparencyChange)
                ConfigHolder.DEFAULT_CONFIG.post(KeyTransparencyEvent(it))
            },
        )
        // Sensitivity is only stored: unlike transparency nothing is posted, so other code sees
        // the new value only when it next reads the setting.
        PanelSliderRow(
            title = stringResource(R.string.panel_vk_sensitivity),
            value = sensitivity.intValue,
            onValueChange = {
                sensitivity.intValue = it
                settings.vkSensitivity = it
            },
        )
        // The three switches write the setting before the local state; both happen in the same
        // callback, so the order makes no difference to the value shown.
        PanelSwitchRow(
            title = stringResource(R.string.panel_vk_pinch),
            checked = pinch.value,
            onCheckedChange = {
                settings.pinchToZoom = it
                pinch.value = it
            },
        )
        PanelSwitchRow(
            title = stringResource(R.string.panel_vk_click_vibrate),
            checked = clickVibrate.value,
            onCheckedChange = {
                settings.clickVibrate = it
                clickVibrate.value = it
            },
        )
        PanelSwitchRow(
            title = stringResource(R.string.panel_vk_simulate_vibrate),
            checked = simulateVibrate.value,
            onCheckedChange = {
                settings.simulateVibrate = it
                simulateVibrate.value = it
            },
        )
    }
}
