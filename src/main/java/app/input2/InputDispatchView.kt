package app.input2

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import app.keyboard.InputListener

/**
 * A view that hands the hardware input it receives to the session's input handlers (set by
 * ScreenActivity): the mouse handler first, then the gamepad handler, then the keyboard handler.
 * An event that none of them consumes goes on to the View's own handling.
 */
open class InputDispatchView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    private var mouseHandler: InputListener? = null
    private var gamepadHandler: InputListener? = null
    private var keyboardHandler: InputListener? = null

    fun setMouseHandler(handler: InputListener) {
        mouseHandler = handler
    }

    fun setGamepadHandler(handler: InputListener) {
        gamepadHandler = handler
    }

    fun setKeyboardHandler(handler: InputListener) {
        keyboardHandler = handler
    }

    /** The mouse handler, which also knows whether each mouse hovers over the view. */
    fun getMouseInputHandler(): InputListener? = mouseHandler

    // Mouse and gamepad handlers take only events from their own sources, so they go before the
    // keyboard handler, which takes any key.
    private fun handlers(): List<InputListener> = listOfNotNull(mouseHandler, gamepadHandler, keyboardHandler)

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        handlers().any { it.onKeyDown(event) } || super.onKeyDown(keyCode, event)

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean =
        handlers().any { it.onKeyUp(event) } || super.onKeyUp(keyCode, event)

    override fun onGenericMotionEvent(event: MotionEvent): Boolean =
        handlers().any { it.onGenericMotion(event) } || super.onGenericMotionEvent(event)

    // While the pointer is captured, mouse movement arrives here instead of as generic motion.
    override fun onCapturedPointerEvent(event: MotionEvent): Boolean =
        handlers().any { it.onGenericMotion(event) } || super.onCapturedPointerEvent(event)
}
