/*
 * Opens a screen session and waits for it to stream. It then stops the activity and registers
 * three external input devices, under the fixed ids below, with Robolectric's InputManager shadow.
 * When the activity is restarted and resumed, it must show a connected toast for each device and
 * give the device input view focus. Key, mouse and gamepad events tagged with those ids are then
 * dispatched. Each check waits until a single text sent to the PC holds all the expected JSON
 * fragments.
 */
package com.ixsavo.inputdevice.view

import android.hardware.input.InputManager
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A keyboard, a mouse and a gamepad plugged into the phone during a session are announced,
 * and their keys, moves, buttons reach the PC.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceInputTest {
    /**
     * Every device is built as external; only the keyboard passes a keyboard type, and the others
     * keep KEYBOARD_TYPE_NONE.
     */
    private fun device(id: Int, name: String, sources: Int, keyboardType: Int = InputDevice.KEYBOARD_TYPE_NONE): InputDevice =
        InputDevice.Builder().setId(id).setName(name).setSources(sources).setKeyboardType(keyboardType).setExternal(true).build()

    /** An event from the device [id] (Robolectric's events hold their device themselves). */
    private fun key(id: Int, source: Int, action: Int, code: Int): KeyEvent {
        val now = SystemClock.uptimeMillis()
        // The constructor takes a repeat count, meta state, scan code and flags, all set to 0
        // here, with the device id and the source. setDevice makes the event's device the one
        // registered under that id.
        return KeyEvent(now, now, action, code, 0, 0, id, 0, 0, source).also { shadowOf(it).setDevice(InputDevice.getDevice(id)) }
    }

    private fun mouse(action: Int, buttons: Int = 0): MotionEvent {
        val now = SystemClock.uptimeMillis()
        // There is one pointer, with the mouse tool type, at (100, 80). These are the abs_x and
        // abs_y values that the pointer-move check expects.
        val props = arrayOf(MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_MOUSE })
        val coords = arrayOf(MotionEvent.PointerCoords().apply { x = 100f; y = 80f })
        return MotionEvent.obtain(now, now, action, 1, props, coords, 0, buttons, 1f, 1f, MOUSE, 0, InputDevice.SOURCE_MOUSE, 0).also {
            shadowOf(it).setDevice(InputDevice.getDevice(MOUSE))
            // The primary action button is set on press and release but not on a hover move.
            if (action != MotionEvent.ACTION_HOVER_MOVE) it.setActionButton(MotionEvent.BUTTON_PRIMARY)
        }
    }

    /**
     * Walks the view tree recursively and collects the text of every TextView. A null view or any
     * other view adds nothing.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Passes only when one text holds every part. Parts spread over two messages do not count, and
     * a failure lists all the texts the PC got.
     */
    private fun pcGot(what: String, vararg parts: String) =
        SignIn.waitFor(what, { ScreenSession.pcTexts().toString() }) { ScreenSession.pcTexts().any { t -> parts.all { it in t } } }

    @Test
    fun keysMovesAndButtonsReachThePc() {
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)

        // The user plugs a keyboard, a mouse and a gamepad in while the app is in the background.
        opened.controller.pause().stop()
        val inputManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager::class.java))
        inputManager.addInputDevice(device(KEYBOARD, "Desk keyboard", InputDevice.SOURCE_KEYBOARD, InputDevice.KEYBOARD_TYPE_ALPHABETIC))
        inputManager.addInputDevice(device(MOUSE, "Desk mouse", InputDevice.SOURCE_MOUSE))
        inputManager.addInputDevice(device(GAMEPAD, "Game pad", InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_JOYSTICK))
        opened.controller.restart().start().resume()
        SignIn.idle()

        val toasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.flatMap { texts(it.view) }
        // Toasts are matched by prefix, so a toast may add more text after these words.
        assertTrue(toasts.toString(), listOf("Keyboard connected", "Mouse connected", "Gamepad connected").all { shown -> toasts.any { it.startsWith(shown) } })
        val input = opened.activity.binding.deviceInputView
        SignIn.waitFor("the device input to take the keys") { input.visibility == View.VISIBLE && input.hasFocus() }

        opened.activity.dispatchKeyEvent(key(KEYBOARD, InputDevice.SOURCE_KEYBOARD, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        opened.activity.dispatchKeyEvent(key(KEYBOARD, InputDevice.SOURCE_KEYBOARD, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A))
        // The key is sent as the Android key code value.
        pcGot("the key press", "\"kbd_press\"", "\"key\":${KeyEvent.KEYCODE_A}")
        pcGot("the key release", "\"kbd_release\"", "\"key\":${KeyEvent.KEYCODE_A}")

        input.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_HOVER_MOVE))
        input.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.BUTTON_PRIMARY))
        input.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_RELEASE))
        pcGot("the pointer move", "\"finger_move_absolute\"", "\"abs_x\":100", "\"abs_y\":80")
        pcGot("the left button down", "\"finger_down\"", "\"button\":1")
        pcGot("the left button up", "\"finger_up\"", "\"button\":1")

        opened.activity.dispatchKeyEvent(key(GAMEPAD, InputDevice.SOURCE_GAMEPAD, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A))
        opened.activity.dispatchKeyEvent(key(GAMEPAD, InputDevice.SOURCE_GAMEPAD, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A))
        // The press and the release both arrive as gpd_update; the release is recognised by its
        // buttons value of 0.
        pcGot("button A held on the gamepad", "\"gpd_update\"", "\"buttons\":4096")
        pcGot("button A let go", "\"gpd_update\"", "\"buttons\":0")
    }

    private companion object {
        /**
         * These ids tie each registered device to the events that key() and mouse() tag with it.
         */
        const val KEYBOARD = 11
        const val MOUSE = 12
        const val GAMEPAD = 13
    }
}
