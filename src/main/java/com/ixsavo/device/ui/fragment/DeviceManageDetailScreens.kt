/*
 * Compose pages for one device: the info page and the rename page, which share a header row and a
 * theme. DeviceManageDetailScreen draws from a DeviceManageDetailState and reports taps through
 * callbacks. The only state it keeps itself is whether the delete dialog is open.
 * EditDeviceNameScreen reads the current name from DeviceEditNameViewModel once, edits it locally
 * and hands the trimmed text to rename, whose success callback pops the back stack. After a
 * deletion, this code closes the info page by finishing the hosting Activity once state.deleted
 * turns true.
 */
package com.ixsavo.device.ui.fragment

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.device.DeviceManageDetailState
import com.ixsavo.app.R

/** Material theme of the device info pages: the light scheme with the app's blue as primary. */
@Composable
fun RemoteMaterialTheme(content: @Composable () -> Unit) {
    // Only primary and onPrimary are set; every other color role keeps the lightColorScheme
    // default.
    MaterialTheme(
        colorScheme = lightColorScheme(primary = Color(0xFF2F7BFF), onPrimary = Color.White),
        content = content,
    )
}

/**
 * Header shared by both pages: a text back button followed by the title, centered vertically.
 */
@Composable
private fun PageTitle(title: String, onBackClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBackClick) { Text("<") }
        Text(title, style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * The device info page: the device's name (tap to rename) and the delete button, which asks
 * first. Once the device is deleted the page closes.
 */
@Composable
fun DeviceManageDetailScreen(
    state: DeviceManageDetailState,
    onBackClick: () -> Unit,
    onDeleteConfirmed: () -> Unit,
    onEditDeviceNameClick: () -> Unit,
) {
    // Read here during composition, because the suspend block of LaunchedEffect below cannot read
    // composition locals.
    val context = LocalContext.current
    if (state.deleted) {
        // Keyed on Unit, the effect starts once, when deleted first becomes true, and is not
        // restarted by recomposition. If the context is not an Activity, the cast yields null and
        // nothing closes.
        LaunchedEffect(Unit) { (context as? Activity)?.finish() }
    }
    // Held with remember, so the open dialog lasts only as long as this composition.
    var confirmDelete by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        PageTitle(stringResource(R.string.device_manage_detail_title), onBackClick)
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onEditDeviceNameClick).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the label all free width, which pushes the alias and the arrow to
            // the row's end.
            Text(stringResource(R.string.device_manage_detail_name), Modifier.weight(1f))
            Text(state.alias)
            Text("  >")
        }
        HorizontalDivider()
        // The weighted spacer fills the remaining height, so the delete button sits at the bottom.
        Spacer(Modifier.weight(1f))
        // While state.deleting is true the button is disabled, so the dialog cannot be reopened to
        // send a second delete.
        Button(
            onClick = { confirmDelete = true },
            enabled = !state.deleting,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            Text(stringResource(R.string.device_manage_detail_delete))
        }
    }
    // Dismissing or cancelling only clears the flag. Confirming clears it first, which closes the
    // dialog, and then calls onDeleteConfirmed.
    if (confirmDelete) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            text = { Text(stringResource(R.string.device_manage_detail_delete_confirm)) },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    onDeleteConfirmed()
                }) { Text(stringResource(R.string.ensure)) }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete = false }) {
                    Text(stringResource(R.string.device_manage_detail_cancel))
                }
            },
        )
    }
}

/**
 * The rename page: the name field starts with the device's current name; saving sends the new
 * name and goes back once the server took it. An empty name can't be saved.
 */
@Composable
fun EditDeviceNameScreen(viewModel: DeviceEditNameViewModel, navController: NavController) {
    // Seeded once from currentAlias. If the device lists are still empty at that moment, the field
    // starts as "" and does not update later.
    var name by remember { mutableStateOf(viewModel.currentAlias()) }
    Column(Modifier.fillMaxSize()) {
        PageTitle(stringResource(R.string.device_edit_name_title)) { navController.popBackStack() }
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        )
        // The text is trimmed before sending: "  Study PC " goes out as "Study PC". An all-space
        // entry fails isNotBlank and disables the button. The page pops only from rename's success
        // callback, so after a server error it stays open.
        Button(
            onClick = { viewModel.rename(name.trim()) { navController.popBackStack() } },
            enabled = name.isNotBlank(),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            Text(stringResource(R.string.device_edit_name_save))
        }
    }
}
