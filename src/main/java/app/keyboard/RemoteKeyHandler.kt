/*
 * Forwards key presses from alphabetic physical keyboards to each registered controller, after
 * local remapping and a few shortcuts. onKeyDown drops repeats using pressedKeysByDevice. For each
 * entry in handlers it then remaps the key and stores the result in that controller's KeyMapping.
 * Next it either switches remote screens, sends a lock-toggle message or sends a raw key-down.
 * onKeyUp clears the held key, then removes the key's entry from KeyMapping.mappings and sends a
 * key-up for the stored value. Both methods return false for events that fail the keyboard filter.
 */
package app.keyboard

import android.content.Context
import android.view.InputDevice
import android.view.KeyEvent
import app.action.LockToggleAction
import app.connect.ControllerRef
import app.device2.PageCallback
import app.support.AppUtils
import com.ixsavo.app.ui.activity.ScreenActivity
import inputs.KeyUtils
import keymap.KeyMapping

class RemoteKeyHandler(context: Context) : InputListener() {
    /**
     * Per input device id, the key codes currently held; this set swallows repeated key-downs
     * until the matching key-up.
     */
    @JvmField
    val pressedKeysByDevice: LinkedHashMap<Int, MutableSet<Int>> = LinkedHashMap()
    /**
     * Each controller's binding must hold a ScreenActivity and a KeyMapping, otherwise the casts
     * below throw ClassCastException.
     */
    @JvmField
    val handlers: ArrayList<ControllerRef> = ArrayList()

    override fun onKeyDown(event: KeyEvent): Boolean {
        // An event is accepted only from a keyboard source, with flag bit 0x40 clear, on a device
        // that reports an alphabetic keyboard; a null device fails the check.
        if (!event.isFromSource(InputDevice.SOURCE_KEYBOARD) || (event.flags and 0x40) != 0
            || event.device?.keyboardType != InputDevice.KEYBOARD_TYPE_ALPHABETIC
        ) {
            return false
        }

        // A device's set is created on its first key and never removed.
        if (!pressedKeysByDevice.containsKey(event.deviceId)) {
            pressedKeysByDevice[event.deviceId] = mutableSetOf()
        }
        val pressedKeys = pressedKeysByDevice[event.deviceId]!!
        // A repeat of a held key returns true without sending anything, so a long press yields one
        // remote key-down.
        if (pressedKeys.contains(event.keyCode)) return true
        pressedKeys.add(event.keyCode)

        // Every handler processes the key independently, so two handlers mean the key is sent
        // twice.
        for (handler in handlers) {
            val deviceId = event.device
            val key = event.keyCode
            val meta = event.metaState
            handler.controller.let {
                val binding = it.binding
                val activity = binding.activity as ScreenActivity
                val keyState = binding.keyMapping as KeyMapping
                // Local key remapping before the key is sent to the remote side
                var keyCode: Int = key
                // Back always becomes Escape; the other remaps apply only while the accessibility
                // service is off.
                if (key == KeyEvent.KEYCODE_BACK) {
                    keyCode = KeyEvent.KEYCODE_ESCAPE
                } else if (!AppUtils.isAccessibilityServiceEnabled()) {
                    when (key) {
                        KeyEvent.KEYCODE_ALT_RIGHT -> {
                            if (activity.viewModel.settings.rightAltToEsc) {
                                keyCode = KeyEvent.KEYCODE_ESCAPE
                            }
                        }
                        KeyEvent.KEYCODE_CTRL_RIGHT -> {
                            if (activity.viewModel.settings.rightCtrlToWin) {
                                keyCode = KeyEvent.KEYCODE_META_LEFT
                            }
                        }
                        KeyEvent.KEYCODE_CAPS_LOCK -> {
                            if (activity.viewModel.settings.capsToTab) {
                                // Caps Lock becomes Tab only while left Alt is held; otherwise it
                                // stays Caps Lock and reaches the lock-toggle branch below.
                                if (keyState.storage.isHeld(KeyEvent.KEYCODE_ALT_LEFT))
                                    keyCode = KeyEvent.KEYCODE_TAB
                            }
                        }
                    }
                }
                // The entry is stored before branching; the lock branches remove it again because
                // they send no raw key-down.
                keyState.put(key, keyCode)
                val ctrl =
                    keyState.storage.isPressed(KeyEvent.KEYCODE_CTRL_LEFT) || keyState.storage.isPressed(
                        KeyEvent.KEYCODE_CTRL_RIGHT
                    )
                val altOrCmd =
                    keyState.storage.isPressed(KeyEvent.KEYCODE_ALT_LEFT) || keyState.storage.isPressed(
                        KeyEvent.KEYCODE_ALT_RIGHT
                    )
                // Ctrl+Alt+Left/Right cycles through the remote screens
                val convert = ctrl && altOrCmd
                // Left wraps around: index 0, or -1 when the current id is not in the list, jumps
                // to the last screen; with 3 screens, index 0 goes to index 2.
                if (convert && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    val screenList = activity.viewModel.screenList.value ?: return@let
                    // This assumes currentScreenId is set whenever screenList is; otherwise the
                    // non-null assertion throws.
                    val curId = activity.viewModel.currentScreenId.value!!
                    val change = PageCallback(activity.viewModel, 1)
                    // With zero or one screen there is nothing to switch to.
                    if (screenList.size <= 1) return@let
                    val index = screenList.indexOfFirst { d -> d.id == curId }
                    if (index > 0) {
                        change.invoke(screenList[index - 1].id)
                    } else {
                        change.invoke(screenList[screenList.size - 1].id)
                    }
                    return@let
                } else if (convert && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    val screenList = activity.viewModel.screenList.value ?: return@let
                    val curId = activity.viewModel.currentScreenId.value!!
                    val change = PageCallback(activity.viewModel, 0)
                    if (screenList.size <= 1) return@let
                    val index = screenList.indexOfFirst { d -> d.id == curId }
                    // Right wraps the other way: the last index, or -1, goes to index 0; with 3
                    // screens, index 2 goes to 0.
                    if (index in 0..(screenList.size - 2)) {
                        change.invoke(screenList[index + 1].id)
                    } else {
                        change.invoke(screenList[0].id)
                    }
                    return@let
                } else if (keyCode == KeyEvent.KEYCODE_CAPS_LOCK) {
                    // Lock keys are sent as lock-state requests instead of raw key events
                    activity.viewModel.sendMessage(LockToggleAction(1, (meta and KeyEvent.META_CAPS_LOCK_ON) == 0))
                    keyState.remove(key)
                    return@let
                } else if (keyCode == KeyEvent.KEYCODE_SCROLL_LOCK) {
                    activity.viewModel.sendMessage(LockToggleAction(3, (meta and KeyEvent.META_SCROLL_LOCK_ON) == 0))
                    keyState.remove(key)
                    return@let
                } else if (keyCode == KeyEvent.KEYCODE_NUM_LOCK) {
                    activity.viewModel.sendMessage(LockToggleAction(2, (meta and KeyEvent.META_NUM_LOCK_ON) == 0))
                    keyState.remove(key)
                    return@let
                }

                // Keys that reach this point, remapped or not, go out through handleRawEvent with
                // true marking a press.
                activity.viewModel.handleRawEvent(
                    KeyUtils.toJson(
                        keyCode,
                        true
                    )
                )
            }
        }
        // An accepted event is reported as handled even when no handler is registered.
        return true
    }

    override fun onKeyUp(event: KeyEvent): Boolean {
        if (!event.isFromSource(InputDevice.SOURCE_KEYBOARD) || (event.flags and 0x40) != 0
            || event.device?.keyboardType != InputDevice.KEYBOARD_TYPE_ALPHABETIC
        ) {
            return false
        }

        // A key-up from a device not yet seen still creates an empty set.
        if (!pressedKeysByDevice.containsKey(event.deviceId)) {
            pressedKeysByDevice[event.deviceId] = mutableSetOf()
        }
        val pressedKeys = pressedKeysByDevice[event.deviceId]!!
        // Clearing the key lets its next key-down be forwarded again.
        pressedKeys.remove(event.keyCode)

        for (handler in handlers) {
            val deviceId = event.device
            val key = event.keyCode
            val meta = event.metaState
            handler.controller.let {
                val binding = it.binding
                // A release is sent only if mappings held an entry for the physical key, and
                // removing it means a second key-up sends nothing.
                val keyState = binding.keyMapping as KeyMapping
                (keyState.mappings.remove(key) as Int?)?.let { remoteKey ->
                    (binding.activity as ScreenActivity).viewModel.handleRawEvent(
                        KeyUtils.toJson(
                            remoteKey,
                            false
                        )
                    )
                }
            }
        }
        // Accepted key-ups are always reported as handled.
        return true
    }
}
