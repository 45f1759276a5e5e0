/*
 * Routes touch events by kind. Kind 0 tracks single-pointer presses on the gesture shortcut
 * header, and kind 1 installs a checked-change listener on a switch. Any other kind posts a
 * GestureContainer's touches to ConfigHolder.DEFAULT_CONFIG and also hands them to a
 * ScreenGestureHandler.
 */
package app.allavio

import android.view.MotionEvent
import android.view.View
import app.config.ConfigHolder
import app.font.CryptoHolder
import app.font.GestureHolder
import app.playback.menu.SwitchMenuItem
import app.ui.binding.PageBinding
import com.ixsavo.app.ui.view.GestureContainer
import com.ixsavo.widget.view.GVSwitch
import gesture.ScreenMotionEvent
import input.gesture.ScreenGestureHandler

class TouchDispatcher(
    val kind: Int,
    val owner: Any,
    val extra: Any
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val presenter = owner as GestureShortcutPresenter
                val helper = extra as CryptoHolder
                when (event.actionMasked) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                        // Only track the first pointer
                        if (presenter.pendingDown != null) return false

                        // A copy is stored because the framework may recycle the event passed to
                        // onTouch; the copy is recycled on release.
                        presenter.pendingDown = android.view.MotionEvent.obtain(event)
                        (helper.onDown as MouseEventHandler).invoke(view)
                        view.isPressed = true
                        return true
                    }

                    android.view.MotionEvent.ACTION_UP,
                    android.view.MotionEvent.ACTION_CANCEL,
                    android.view.MotionEvent.ACTION_POINTER_UP -> {
                        val down = presenter.pendingDown
                        val upId = event.getPointerId(event.actionIndex)
                        // Only the lifting of the first tracked pointer ends the press. For
                        // example, with finger id 0 down, a second finger with id 1 lifting
                        // through ACTION_POINTER_UP is ignored.
                        if (down == null || upId != down.getPointerId(0)) return false

                        (helper.onUp as MouseEventHandler).invoke(view)
                        presenter.pendingDown = null
                        down.recycle()
                        // This runs after pendingDown is cleared, so any hide deferred during the
                        // press now takes effect.
                        presenter.refreshToolbarVisibility()
                        view.isPressed = false
                        return true
                    }
                }
                return false
            }

            1 -> {
                val menuView = (owner as PageBinding).firstLandDivider as GVSwitch
                val menuItem = extra as SwitchMenuItem
                menuView.setOnCheckedChangeListener(menuItem.touchHelper)
                // Returns false so the touch still reaches the switch's own handling.
                return false
            }

            else -> {
                val container = owner as GestureContainer
                if (event != null) {
                    if (event.actionMasked == android.view.MotionEvent.ACTION_DOWN){
                        // Asks the framework to deliver this gesture's events without batching.
                        container.requestUnbufferedDispatch(event)
                        // A non-mouse touch stops the pointer's scrolling
                        if (!event.isFromSource(android.view.InputDevice.SOURCE_MOUSE)) {
                            val pointerController = container.pointerController

                            pointerController.scroller.abortAnimation()

                            if(container.mouseMode == "touch_mode") {
                                pointerController.setRootVisible(false)
                            }
                        }
                    }
                    val sendEvent: ScreenMotionEvent = ScreenMotionEvent(event)
                    ConfigHolder.DEFAULT_CONFIG.post(sendEvent)
                }
                val gestureHandler = (extra as GestureHolder).handler as ScreenGestureHandler
                gestureHandler.dispatchTouch(event)
                // Every event is consumed, so this container keeps receiving the whole gesture.
                return true
            }
        }
    }
}
