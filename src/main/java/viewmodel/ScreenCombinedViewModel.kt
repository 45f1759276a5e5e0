package viewmodel

import android.view.KeyEvent
import androidx.lifecycle.ViewModel
import app.keycode.KeyCode
import inputs.KeyUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the combined-key pad (ScreenCombinedFragment): tapping a modifier (Ctrl, Shift,
 * Alt, Win) presses it and keeps it held ([pendingEvents]); tapping it again releases it. Tapping
 * any other key presses and releases it, then releases every held modifier, so "Ctrl, Alt, Del"
 * sends Ctrl+Alt+Del. Each key event goes out on [sendEventFlow] as (key, pressed).
 */
class ScreenCombinedViewModel : ViewModel() {

    /** The pad's keys: the named keys, then letters, digits, editing keys and F1 to F12. */
    val keys: List<KeyCode> = buildList {
        addAll(KeyUtils.defaultKeys.value)
        add(KeyCode(KeyEvent.KEYCODE_ESCAPE, "Esc"))
        add(KeyCode(KeyEvent.KEYCODE_TAB, "Tab"))
        add(KeyCode(KeyEvent.KEYCODE_FORWARD_DEL, "Del"))
        add(KeyCode(KeyEvent.KEYCODE_ENTER, "Enter"))
        add(KeyCode(KeyEvent.KEYCODE_SPACE, "Space"))
        for (i in 0 until 26) add(KeyCode(KeyEvent.KEYCODE_A + i, ('A' + i).toString()))
        for (i in 0 until 10) add(KeyCode(KeyEvent.KEYCODE_0 + i, i.toString()))
        for (i in 0 until 12) add(KeyCode(KeyEvent.KEYCODE_F1 + i, "F${i + 1}"))
    }

    private val events = MutableSharedFlow<Pair<KeyCode?, Boolean>>(extraBufferCapacity = 64)
    val sendEventFlow: SharedFlow<Pair<KeyCode?, Boolean>> get() = events

    /** Modifiers pressed and not yet released, in the order they were pressed. */
    val pendingEvents = mutableListOf<KeyCode>()

    private val held = MutableStateFlow<Set<Int>>(emptySet())
    /** Key codes of the held modifiers, for the pad to show them pressed. */
    val heldCodes: StateFlow<Set<Int>> get() = held

    fun onKeyClick(key: KeyCode) {
        if (key.code in MODIFIER_CODES) {
            val heldKey = pendingEvents.firstOrNull { it.code == key.code }
            if (heldKey != null) {
                pendingEvents.remove(heldKey)
                events.tryEmit(key to false)
            } else {
                pendingEvents.add(key)
                events.tryEmit(key to true)
            }
        } else {
            events.tryEmit(key to true)
            events.tryEmit(key to false)
            // Released in reverse order of pressing.
            pendingEvents.asReversed().forEach { events.tryEmit(it to false) }
            pendingEvents.clear()
        }
        held.value = pendingEvents.map { it.code }.toSet()
    }

    private companion object {
        val MODIFIER_CODES = setOf(
            KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_SHIFT_LEFT,
            KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_META_LEFT
        )
    }
}
