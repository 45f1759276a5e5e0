/*
 * A focusable input view that keeps keyboard focus on itself. It forwards every touchpad-sourced
 * motion event, whether touch, generic or captured-pointer, to the DEFAULT_CONFIG bus as a
 * TouchpadMotionEvent and consumes it. With a full keyboard connected, it lets D-pad BACK and MENU
 * keys go unhandled. Key events that arrive on the bus are replayed through normal key dispatch.
 * The pointer icon is hidden unless the mouse handler records that the device is not hovering.
 */
package com.ixsavo.inputdevice.view

import app.stacktrace.Logger2
import logging.StackTraceLogger
import app.ui.attach.AttachStateListener
import app.input2.InputDispatchView
import app.keyboard.MouseInputHandler
import app.util2.FullKeyboardItemCompanion
import gesture.TouchpadMotionEvent
import org.greenrobot.eventbus.Subscribe
import app.config.ConfigHolder
import app.input.KeyEventWrapper as ActionResult
import compat.ApiLevel30Compat

import android.content.Context
import android.graphics.Matrix
import android.os.Build
import android.util.AttributeSet
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.PointerIcon

import com.tencent.mars.xlog.Log

class GVDeviceInputView : InputDispatchView {
    private val tag = "GVDeviceInputView"
    val logger = StackTraceLogger()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        isFocusable = true
        isFocusableInTouchMode = true

        // The id has already been read from the layout attributes, so every focus direction names
        // this view itself, and arrow or D-pad navigation cannot move focus elsewhere.
        nextFocusForwardId = this.id
        nextFocusDownId = this.id
        nextFocusUpId = this.id
        nextFocusLeftId = this.id
        nextFocusRightId = this.id

        addOnAttachStateChangeListener(AttachStateListener(11, this))

        // The compat call is only reached on API 30 and above, so older devices never invoke it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            ApiLevel30Compat.configure(this)
        }
    }

    /**
     * This handler only receives events while the view is registered on an EventBus. It replays
     * each wrapped key through dispatchKeyEvent, so the keys also pass through onKeyDown and
     * onKeyUp below.
     */
    @Subscribe
    fun keyEventFromAccessibility(event: ActionResult) {
        this.dispatchKeyEvent(event.keyEvent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The logger's counter goes back to zero on every attach.
        logger.counter.set(0)
    }

    override fun onPointerCaptureChange(hasCapture: Boolean) {
        super.onPointerCaptureChange(hasCapture)

        Log.i("[${Logger2.tagPrefix}][$tag]", "onPointerCaptureChanged, hasCapture: $hasCapture, hasFocus:${hasFocus()}")
    }

    override fun onCapturedPointerEvent(event: MotionEvent): Boolean {
        logger.log(tag, "onCapturedPointerEvent, device ${event.device}, ${event.x}, ${event.y}, $event")
        // Only touchpad events are diverted. A copy from MotionEvent.obtain is posted and may be
        // altered, while the original event is left untouched.
        if (event.isFromSource(InputDevice.SOURCE_TOUCHPAD)) {
            ConfigHolder.DEFAULT_CONFIG.post(
                TouchpadMotionEvent(
                    MotionEvent.obtain(event).also {
                        val rangeX = event.device?.getMotionRange(MotionEvent.AXIS_X)
                        val rangeY = event.device?.getMotionRange(MotionEvent.AXIS_Y)
                        if (rangeX == null || rangeY == null){
                            //no-op
                        }else{
                            // If X's max is below Y's max, for example 1000 against 2000, the copy
                            // is relabelled as a touchscreen event. The identity matrix leaves its
                            // coordinates unchanged. If either range is missing, the copy stays as
                            // a touchpad event.
                            if (rangeX.max < rangeY.max) {
                                it.source = InputDevice.SOURCE_TOUCHSCREEN
                                val matrix = Matrix().apply {
                                    setValues(
                                        floatArrayOf(
                                            1f, 0f, 0f,
                                            0f, 1f, 0f,
                                            0f, 0f, 1f
                                        )
                                    )
                                }
                                it.transform(matrix)
                            }
                        }
                    }
                )
            )

            // Returning true marks the captured event as consumed, so the base handler never sees
            // touchpad input.
            return true
        }
        return super.onCapturedPointerEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        logger.log(tag, "onKeyDown, device ${event.device}, ${event.keyCode}, ${event.action}, $event")
        // With a full keyboard connected, D-pad BACK and MENU return false without calling super,
        // so they stay unhandled here. All other keys take the base path.
        if (FullKeyboardItemCompanion.isFullKeyboardConnected() &&  event.isFromSource(InputDevice.SOURCE_DPAD)) {
            when(event.keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU -> return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        logger.log(tag, "onKeyUp, device ${event.device}, ${event.keyCode}, ${event.action}, $event")
        // The key-up filter matches the one in onKeyDown, so each filtered key is dropped on both
        // down and up.
        if (FullKeyboardItemCompanion.isFullKeyboardConnected() &&  event.isFromSource(InputDevice.SOURCE_DPAD)) {
            when(event.keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU -> return false
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        logger.log(tag, "onTouchEvent, device ${event.device}, ${event.x}, ${event.y}, $event")
        if (event.isFromSource(InputDevice.SOURCE_TOUCHPAD)) {
            // The original touchpad event is posted as is and consumed. Events from other sources
            // get normal touch handling.
            ConfigHolder.DEFAULT_CONFIG.post(TouchpadMotionEvent(event))
            return true
        }

        return super.onTouchEvent(event)
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        logger.log(tag, "onGenericMotionEvent, device ${event.device}, ${event.x}, ${event.y}, $event")
        if (event.isFromSource(InputDevice.SOURCE_TOUCHPAD)) {
            // Generic motion, such as hover or scroll, follows the same touchpad rule as
            // onTouchEvent.
            ConfigHolder.DEFAULT_CONFIG.post(TouchpadMotionEvent(event))
            return true
        }

        return super.onGenericMotionEvent(event)
    }

    override fun onResolvePointerIcon(event: MotionEvent, pointerIndex: Int): PointerIcon {
            val mouseInputHandler: MouseInputHandler? = getMouseInputHandler() as? MouseInputHandler
            // The default arrow appears only when the handler's per-device hoverState is
            // explicitly false. True, a missing entry or no MouseInputHandler all give TYPE_NULL,
            // which hides the pointer.
            val useDefaultIcon = mouseInputHandler?.let {
                it.hoverState[event.deviceId] == false
            } ?: false

            return if (useDefaultIcon) {
                PointerIcon.getSystemIcon(context, PointerIcon.TYPE_DEFAULT)
            } else {
                PointerIcon.getSystemIcon(context, PointerIcon.TYPE_NULL)
            }
    }
}
