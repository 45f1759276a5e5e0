package com.ixsavo.app.ui.fragment.screen.toolbar

import android.content.Intent
import android.provider.Settings
import android.view.InputDevice
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.asFlow
import androidx.navigation.NavController
import app.device2.ScreenViewModel
import com.ixsavo.app.R

/**
 * The toolbar's keyboard page: the physical keyboards connected to this device, and the key
 * mappings that RemoteKeyHandler applies (right Ctrl to Win, right Alt to Esc, Caps Lock to Tab).
 * The mappings only take effect while the accessibility service captures system keys, so they are
 * switched off until [keyboardState] (the service is on) reads true; the fragment re-reads the
 * service state on every resume.
 */
@Composable
fun KeyboardManagerScreen(viewModel: ScreenViewModel, keyboardState: MutableState<Boolean>, navController: NavController) {
    val context = LocalContext.current
    val devicesFlow = remember(viewModel) { viewModel.keyboardDevices.asFlow() }
    val devices by devicesFlow.collectAsState(initial = viewModel.keyboardDevices.value ?: emptyList<InputDevice>())
    val settings = viewModel.settings
    val rightCtrlToWin = remember(settings) { mutableStateOf(settings.rightCtrlToWin) }
    val rightAltToEsc = remember(settings) { mutableStateOf(settings.rightAltToEsc) }
    val capsToTab = remember(settings) { mutableStateOf(settings.capsToTab) }
    val captureOn = keyboardState.value

    ToolbarPanelPage(stringResource(R.string.panel_keyboard_title), onBack = { navController.navigateUp() }) {
        PanelSection(stringResource(R.string.panel_keyboard_devices))
        PanelDeviceList(devices.map { it.name }, stringResource(R.string.panel_keyboard_none))

        PanelSection(stringResource(R.string.panel_keyboard_mapping))
        PanelSwitchRow(
            title = stringResource(R.string.panel_keyboard_capture),
            summary = stringResource(R.string.panel_keyboard_capture_hint),
            checked = captureOn,
            onCheckedChange = {
                // The service can only be switched in the system settings; the new state is read
                // again when the fragment resumes.
                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            },
        )
        if (!captureOn) {
            TextButton(onClick = {
                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }) {
                Text(stringResource(R.string.panel_keyboard_capture_open))
            }
        }
        PanelSwitchRow(
            title = stringResource(R.string.panel_right_ctrl_to_win),
            checked = rightCtrlToWin.value,
            enabled = captureOn,
            onCheckedChange = {
                settings.rightCtrlToWin = it
                rightCtrlToWin.value = it
            },
        )
        PanelSwitchRow(
            title = stringResource(R.string.panel_right_alt_to_esc),
            checked = rightAltToEsc.value,
            enabled = captureOn,
            onCheckedChange = {
                settings.rightAltToEsc = it
                rightAltToEsc.value = it
            },
        )
        PanelSwitchRow(
            title = stringResource(R.string.panel_caps_to_tab),
            checked = capsToTab.value,
            enabled = captureOn,
            onCheckedChange = {
                settings.capsToTab = it
                capsToTab.value = it
            },
        )
    }
}
