/*
 * Turns the view model's mouse list and two settings fields into the toolbar's mouse page. The
 * device list only follows the view model, while the slider and switch keep their own Compose
 * state, and each change writes both that state and the settings object.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import android.view.InputDevice
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.asFlow
import androidx.navigation.NavController
import app.device2.ScreenViewModel
import com.ixsavo.app.R

/**
 * The toolbar's mouse page: the mice connected to this device, the pointer speed and the smooth
 * (locally drawn) pointer switch, all kept in the settings store.
 */
@Composable
fun MouseManagerScreen(viewModel: ScreenViewModel, navController: NavController) {
    // Keyed on the view model, so its LiveData becomes one Flow per view model. A new flow on each
    // recomposition would restart collection.
    val devicesFlow = remember(viewModel) { viewModel.mouseDevices.asFlow() }
    // Starting from the LiveData's current value shows known mice on the first frame. A null value
    // gives an empty list and the "none" text.
    val devices by devicesFlow.collectAsState(initial = viewModel.mouseDevices.value ?: emptyList<InputDevice>())
    val settings = viewModel.settings
    // Read once per settings object, so an outside change to mouseMoveSensitivity is not shown
    // while this page stays composed.
    val sensitivity = remember(settings) { mutableIntStateOf(settings.mouseMoveSensitivity) }
    val impressive = remember(settings) { mutableStateOf(settings.impressiveMouse) }

    ToolbarPanelPage(stringResource(R.string.panel_mouse_title), onBack = { navController.navigateUp() }) {
        PanelSection(stringResource(R.string.panel_mouse_devices))
        PanelDeviceList(devices.map { it.name }, stringResource(R.string.panel_mouse_none))

        PanelSection(stringResource(R.string.panel_mouse_speed))
        PanelSliderRow(
            title = stringResource(R.string.panel_mouse_speed),
            value = sensitivity.intValue,
            onValueChange = { value ->
                sensitivity.intValue = value
                settings.mouseMoveSensitivity = value
                settings.mouseMoveRatio = mouseSpeedRatio(value)
            },
        )
        PanelSwitchRow(
            title = stringResource(R.string.panel_mouse_impressive),
            summary = stringResource(R.string.panel_mouse_impressive_hint),
            checked = impressive.value,
            onCheckedChange = {
                settings.impressiveMouse = it
                impressive.value = it
            },
        )
    }
}

/**
 * Pointer speed ratio for a 0..100 slider value: up to 50 it is linear over 0..1 (25 gives 0.5),
 * above 50 it stretches over 1..4 (75 gives 2.5, 100 gives 4).
 */
internal fun mouseSpeedRatio(value: Int): Float =
    if (value > 50) {
        // Each step above 50 adds 0.06: 60 gives 1 + 10 / 50 × 3 = 1.6.
        1.0f + (value - 50) / 50f * 3.0f
    } else {
        // The float divisor keeps the result fractional: 30 gives 0.6. At 50 this gives 1.0, where
        // the upper branch starts, so the curve has no jump.
        value / 50f
    }
