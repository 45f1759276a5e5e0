package app.device2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the keyboard page of the session screen (ScreenKeyboardFragment, the shortcut page and
 * the add-shortcut page): how far the remote surface has been moved up for the keyboard, and
 * whether a keyboard page is still loading.
 */
class PageListViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * The keyboard height the surface was last translated for; translateSurface moves the surface
     * by the difference to this. Kept in the saved state so a recreated screen does not move the
     * surface twice.
     */
    var zoom: Float
        get() = savedStateHandle.get<Float>("zoom") ?: 0.0f
        set(value) {
            savedStateHandle["zoom"] = value
        }

    /** True while the keyboard page waits for its state; cleared once the keyboard state is set. */
    val loading = MutableStateFlow(false)

    /** True while the shortcut page is in edit mode (its keys can be removed); set from the page's edit action. */
    val editShortcutState = MutableStateFlow(false)

    /** Requests from the shortcut page to replace a key; the keyboard page opens the add-key page for each. */
    val shortcutKeyEvents = MutableSharedFlow<DeviceEvent>(extraBufferCapacity = 1)
}
