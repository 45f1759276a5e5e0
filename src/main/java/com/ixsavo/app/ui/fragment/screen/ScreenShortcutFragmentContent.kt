package com.ixsavo.app.ui.fragment.screen

import android.view.KeyEvent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import com.ixsavo.app.R
import androidx.compose.ui.unit.dp
import androidx.fragment.app.findFragment
import app.device2.DeviceEvent
import app.device2.PageListViewModel
import app.remote.entity.CustomShortcutKey
import app.screen.keyboard.ShortcutFragmentAction
import inputs.KeyUtils
import app.inputfilter.KeyMappingUtils
import kotlinx.coroutines.launch

/**
 * The keyboard page's shortcut tab: the user's shortcuts from the local table, newest
 * first. A tap sends the shortcut's keys to the PC (all pressed in order, then released in reverse).
 * "Edit" switches the page to edit mode (ShortcutFragmentAction 1), where a tap opens the
 * add-shortcut page preset to replace that shortcut (PageListViewModel.shortcutKeyEvents) and
 * "Delete" removes it; "Add" opens the add-shortcut page (ShortcutFragmentAction 2).
 */
@Composable
fun ScreenShortcutFragmentContent(viewModel: PageListViewModel) {
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val shortcuts by ShortcutKeyStore.shortcuts.collectAsState()
    val editing by viewModel.editShortcutState.collectAsState()
    LaunchedEffect(Unit) { ShortcutKeyStore.refresh() }
    Column(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = {
                val fragment = view.findFragment<ScreenShortcutFragment>()
                if (editing) viewModel.editShortcutState.value = false else ShortcutFragmentAction(fragment, 1).invoke()
            }) { Text(stringResource(if (editing) R.string.sk_finish else R.string.sk_edit)) }
            TextButton(onClick = { ShortcutFragmentAction(view.findFragment<ScreenShortcutFragment>(), 2).invoke() }) {
                Text(stringResource(R.string.sk_add))
            }
        }
        LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 12.dp)) {
            items(shortcuts, key = { it.keyName }) { shortcut ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            if (editing) {
                                viewModel.shortcutKeyEvents.tryEmit(DeviceEvent(shortcut))
                            } else {
                                sendShortcut(view.findFragment<ScreenShortcutFragment>(), shortcut)
                            }
                        }
                        .padding(vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(shortcut.keyAlias, color = MaterialTheme.colorScheme.primary)
                        Text(shortcut.keyName, color = MaterialTheme.colorScheme.primary)
                    }
                    if (editing) {
                        TextButton(onClick = { scope.launch { ShortcutKeyStore.delete(shortcut) } }) {
                            Text(stringResource(R.string.sk_delete))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Sends [shortcut]'s keys ("Ctrl+A": Ctrl, A) through the keyboard page hosting [fragment]:
 * presses in order, releases in reverse order. Names the key lists don't know (the keyboard's
 * labels, as Esc or PgUp, included) are looked up as Android key names (A, F1, ESCAPE); unknown
 * ones are skipped.
 */
private fun sendShortcut(fragment: ScreenShortcutFragment, shortcut: CustomShortcutKey) {
    val keyboardPage = fragment.parentFragment as? ScreenKeyboardFragment ?: return
    val codes = shortcut.keyName.split("+").map { it.trim() }.filter { it.isNotEmpty() }.map { name ->
        KeyUtils.findKeyByName(name).code.takeIf { it > 0 }
            ?: KeyMappingUtils.keycodeLabels.entries.firstOrNull { it.value == name }?.key
            ?: KeyEvent.keyCodeFromString("KEYCODE_" + name.uppercase().replace(' ', '_'))
    }.filter { it > 0 }
    if (codes.isEmpty()) return
    val events = ArrayList<String>()
    codes.forEach { events.add(KeyUtils.toJson(it, true)) }
    codes.asReversed().forEach { events.add(KeyUtils.toJson(it, false)) }
    keyboardPage.sendInputEvents(events)
}
