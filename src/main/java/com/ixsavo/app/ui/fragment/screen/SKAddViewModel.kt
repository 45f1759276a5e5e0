package com.ixsavo.app.ui.fragment.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.entity.CustomShortcutKey
import kotlinx.coroutines.launch

/** The add-shortcut page's state holder; saving goes to the local shortcut table. */
class SKAddViewModel : ViewModel() {
    /**
     * Saves the key combination [keys] (parts joined by "+") under the display name [name]; with
     * [old] set (editing or replacing a shortcut) that row is replaced. Blank input is ignored.
     */
    fun saveShortcut(old: CustomShortcutKey?, keys: String, name: String) {
        if (keys.isBlank() || name.isBlank()) return
        // The page closes right after saving: the save outlives this view model's scope.
        viewModelScope.launch(kotlinx.coroutines.NonCancellable) {
            ShortcutKeyStore.save(old, keys, name)
        }
    }
}
