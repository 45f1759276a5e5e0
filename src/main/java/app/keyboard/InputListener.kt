/*
 * Base for input handlers: each must answer key down and key up, and generic motion is ignored
 * unless overridden.
 */
package app.keyboard

import android.view.KeyEvent
import android.view.MotionEvent

abstract class InputListener()
{
  abstract fun onKeyDown(event: KeyEvent): Boolean
  abstract fun onKeyUp(event: KeyEvent): Boolean
  open fun onGenericMotion(event: MotionEvent): Boolean = false
}
