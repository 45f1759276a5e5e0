// Stands in for the input manager of the streaming SDK (com.ixsavo.inputmanager), a native library
// that is not served. It names keys and mouse buttons the way key plans store them: a key is its
// Android key code name without the "KEYCODE_" prefix ("W", "DPAD_UP"), a mouse button is "MOUSE_"
// and the button name ("MOUSE_PRIMARY"). The tables are read from the framework's own constants.
package com.ixsavo.inputmanager

import android.view.KeyEvent
import android.view.MotionEvent

class InputManager {

    private val keycodeByLabel: Map<String, Int> by lazy {
        KeyEvent::class.java.fields
            .filter { it.name.startsWith(KEY_PREFIX) && it.type == Int::class.javaPrimitiveType }
            .associate { it.name.removePrefix(KEY_PREFIX) to it.getInt(null) }
    }

    private val labelByKeycode: Map<Int, String> by lazy {
        // Where two names share a code, the first declared one names it.
        val labels = HashMap<Int, String>()
        for ((label, code) in keycodeByLabel) labels.putIfAbsent(code, label)
        labels
    }

    private val buttonByLabel = linkedMapOf(
        "MOUSE_PRIMARY" to MotionEvent.BUTTON_PRIMARY,
        "MOUSE_SECONDARY" to MotionEvent.BUTTON_SECONDARY,
        "MOUSE_TERTIARY" to MotionEvent.BUTTON_TERTIARY,
        "MOUSE_BACK" to MotionEvent.BUTTON_BACK,
        "MOUSE_FORWARD" to MotionEvent.BUTTON_FORWARD,
    )

    /** The key code a label names on [deviceId]; KEYCODE_UNKNOWN (0) for a name that is no key. */
    fun getKeycodeByLabel(deviceId: Int, label: String): Int =
        keycodeByLabel[label.trim()] ?: KeyEvent.KEYCODE_UNKNOWN

    /** The label of [keycode] on [deviceId]; "" for a code that has no name. */
    fun getLabelByKeycode(deviceId: Int, keycode: Int): String =
        if (keycode == KeyEvent.KEYCODE_UNKNOWN) "" else labelByKeycode[keycode] ?: ""

    /** The mouse button a label names on [deviceId]; 0 for a name that is no button. */
    fun getButtonCodeByLabel(deviceId: Int, label: String): Int = buttonByLabel[label.trim()] ?: 0

    /** The label of mouse [button] on [deviceId]; "" for 0 or an unknown button. */
    fun getLabelByButtonCode(deviceId: Int, button: Int): String =
        buttonByLabel.entries.firstOrNull { it.value == button }?.key ?: ""

    private val displayInfos = java.util.concurrent.ConcurrentHashMap<Int, InputManagerDisplayInfo>()

    /** Records the display and surface sizes that input on [deviceId] is mapped between. */
    fun setDisplayInfo(deviceId: Int, info: InputManagerDisplayInfo) {
        displayInfos[deviceId] = info
    }

    /** The sizes last set for [deviceId], or null before the first surface is shown. */
    fun getDisplayInfo(deviceId: Int): InputManagerDisplayInfo? = displayInfos[deviceId]

    private val clickableRegions = java.util.concurrent.ConcurrentHashMap<Int, android.graphics.Rect>()

    /** Records where the remote picture lies on screen; touches on [deviceId] outside it are not the PC's. */
    fun setClickableRegion(deviceId: Int, region: android.graphics.Rect) {
        clickableRegions[deviceId] = android.graphics.Rect(region)
    }

    /** The region last set for [deviceId], or null before the first frame. */
    fun getClickableRegion(deviceId: Int): android.graphics.Rect? = clickableRegions[deviceId]

    /**
     * The virtual-input text that presses ([down] true) or releases an emulator system key, for an
     * emulator screen [width] pixels wide; the remote side reads it back as JSON.
     */
    fun onKeyAction(key: MuMuSystemKey, down: Boolean, width: Int): String =
        "{\"action\":\"system_key\",\"key\":\"${key.value}\",\"down\":$down,\"width\":$width}"

    private companion object {
        const val KEY_PREFIX = "KEYCODE_"
    }
}
