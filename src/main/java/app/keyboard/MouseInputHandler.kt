/*
 * Turns mouse, touchpad and, on devices whose name matches a pattern, unknown-tool motion events
 * into calls on ControllerInputSender listeners. Those calls are button press and release codes,
 * scrolls, swipes carrying absolute positions or relative deltas, and pinch zoom. Key events cover
 * only the forward and back mouse keys, while onGenericMotion dispatches every non-gamepad motion
 * event by action. Per-device maps hold pressed buttons, a hover flag and the last pointer
 * position. pressButton and releaseButton maintain the pressed set, and a mouse ACTION_UP releases
 * whatever is still held.
 */
package app.keyboard

import android.content.Context
import android.graphics.PointF
import android.os.Build
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import app.connect.ControllerInputSender

class MouseInputHandler(context: Context) : InputListener(){
  
  /**
   * Buttons held per device id. pressButton skips buttons already present, so each hold sends one
   * press.
   */
  val pressedMouseButtons = mutableMapOf<Int, MutableSet<Int>>()
  val listeners = mutableListOf<ControllerInputSender>()
  /**
   * Hover flag per device. It is set by hover enter or move with no buttons, set false on exit,
   * and removed on relative-source events, down, move and up.
   */
  val hoverState = mutableMapOf<Int, Boolean>()
  /**
   * Pointer position from the previous down or move per device, used to compute scroll deltas. It
   * is removed on up, so a scroll needs a prior down or move.
   */
  val lastPositions = mutableMapOf<Int, PointF>()
  /**
   * Evaluated once, on first use. It is true when Build.DEVICE matches the regex, which enables
   * touchMode for events whose first pointer has an unknown tool type.
   */
  val mouseEmulationEnabled = lazy { Build.DEVICE.matches(Regex(".+_cheets|cheets_.+")) }
  
  /**
   * Forward and back keys from a mouse source become button presses; any other key or source
   * returns false.
   */
  override fun onKeyDown(event: KeyEvent): Boolean
  {
    if (event.device != null && (event.isFromSource(InputDevice.SOURCE_MOUSE) || event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE))) {
      if (event.keyCode == KeyEvent.KEYCODE_FORWARD)
      {
        pressButton(event.deviceId, MotionEvent.BUTTON_FORWARD)
        return true
      }
      else if (event.keyCode == KeyEvent.KEYCODE_BACK)
      {
        pressButton(event.deviceId, MotionEvent.BUTTON_BACK)
        return true
      }
    }
    return false
  }
  
  override fun onKeyUp(event: KeyEvent): Boolean
  {
    if (event.device != null && (event.isFromSource(InputDevice.SOURCE_MOUSE) || event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE))) {
      if (event.keyCode == KeyEvent.KEYCODE_FORWARD)
      {
        // A canceled key-up is still consumed but sends no release. The button stays in the held
        // set until a mouse-source ACTION_UP clears it.
        if(!event.isCanceled)
          releaseButton(event.deviceId, MotionEvent.BUTTON_FORWARD)
        return true
      }
      else if (event.keyCode == KeyEvent.KEYCODE_BACK)
      {
        if(!event.isCanceled)
          releaseButton(event.deviceId, MotionEvent.BUTTON_BACK)
        return true
      }
      else
      {
        return false
      }
    }
    return false
  }
  
  /**
   * Gamepad-source events return false for other listeners. Scroll and hover actions fall through
   * to return true, while other actions go to the pointer branch, which returns false for what it
   * does not handle.
   */
  override fun onGenericMotion(event: MotionEvent): Boolean
  {
    if (!event.isFromSource(InputDevice.SOURCE_GAMEPAD)) {
      
      if (event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE)) {
        // Any relative-source motion drops the device's hover flag before the action is examined.
        hoverState.remove(event.deviceId)
      }
      
      if (event.actionMasked == MotionEvent.ACTION_BUTTON_PRESS) {
        pressButton(event.deviceId, event.actionButton)
        return true
      } else if (event.actionMasked == MotionEvent.ACTION_BUTTON_RELEASE) {
        releaseButton(event.deviceId, event.actionButton)
        return true
      } else if (event.actionMasked == MotionEvent.ACTION_SCROLL) {
        for (listener in listeners)
          // Axis values are multiplied by 120, so a vertical value of 1.0 is sent as 120 and 0.5
          // as 60.
          listener.sendScroll(
            event.getAxisValue(
              MotionEvent.AXIS_HSCROLL
            ) * 120,
            event.getAxisValue(
              MotionEvent.AXIS_VSCROLL
            ) * 120
          )
      }
      else if (event.actionMasked == MotionEvent.ACTION_HOVER_ENTER) {
        if (event.isFromSource(InputDevice.SOURCE_MOUSE) && event.buttonState == 0) {
          hoverState[event.deviceId] = true
          return true
        }
      }
      else if (event.actionMasked == MotionEvent.ACTION_HOVER_MOVE) {
        if(event.isFromSource(InputDevice.SOURCE_MOUSE))
        {
          if(event.buttonState == 0)
          {
            hoverState[event.deviceId] = true
          }
          // Only single-pointer hovers are forwarded, carrying both the position and the relative
          // axis deltas.
          if(event.pointerCount == 1)
          {
            val axisX = event.getAxisValue(MotionEvent.AXIS_RELATIVE_X)
            val axisY = event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y)
            
            for(listener in listeners)
            {
              listener.sendSwipe(
                PointF(event.x, event.y),
                PointF(axisX, axisY)
              )
            }
          }
        }
      }
      else if (event.actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
        if (event.isFromSource(InputDevice.SOURCE_MOUSE) && event.buttonState == 0) {
          // Only devices already tracked are set to false; a device first seen at exit gets no
          // entry.
          if (hoverState.containsKey(event.deviceId)) {
            hoverState[event.deviceId] = false
          }
        }
      }
      else
      {
        val isMouse = event.isFromSource(InputDevice.SOURCE_MOUSE) || event.isFromSource(
          InputDevice.SOURCE_MOUSE_RELATIVE
        )
        // The branch runs for mouse-source events, or in touchMode when the first pointer's tool
        // type is unknown.
        val touchMode = mouseEmulationEnabled.value && event.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN
        if(touchMode || isMouse)
        {
          when(event.actionMasked)
          {
            MotionEvent.ACTION_DOWN ->
            {
              if(event.buttonState != 0)
              {
                if(event.isButtonPressed(MotionEvent.BUTTON_PRIMARY))
                {
                  pressButton(event.deviceId, MotionEvent.BUTTON_PRIMARY)
                }
                if(event.isButtonPressed(MotionEvent.BUTTON_SECONDARY))
                {
                  pressButton(event.deviceId, MotionEvent.BUTTON_SECONDARY)
                }
              }
              lastPositions[event.deviceId] = PointF(event.x, event.y)
              hoverState.remove(event.deviceId)
              return true
            }
            MotionEvent.ACTION_MOVE ->
            {
              // Multi-pointer moves only produce zoom, and only on API 34 or later with a positive
              // pinch scale factor.
              if(event.pointerCount > 1)
              {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                {
                  val zoom = event.getAxisValue(MotionEvent.AXIS_GESTURE_PINCH_SCALE_FACTOR)
                  if(zoom > 0f)
                  {
                    for(listener in listeners)
                    {
                      listener.sendZoom(zoom)
                    }
                  }
                }
              }
              else
              {
                // In touchMode a single-pointer drag scrolls by the distance since the last
                // position: moving from (100,200) to (110,190) sends scroll(10,-10). With no
                // stored position, nothing is sent.
                if (touchMode)
                {
                  val lastPos = lastPositions[event.deviceId]
                  if (lastPos != null) {
                    for (listener in listeners) {
                      listener.sendScroll(
                        event.x - lastPos.x,
                        event.y - lastPos.y
                      )
                    }
                  }
                }
                else if(event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE))
                {
                  // Relative events carry deltas in x and y. These are scaled by the precision
                  // values and sent with no position, and zero motion is skipped.
                  if(event.x != 0f || event.y != 0f)
                  {
                    for(listener in listeners)
                    {
                      listener.sendSwipe(
                        null,
                        PointF(
                          event.x * event.xPrecision,
                          event.y * event.yPrecision
                        )
                      )
                    }
                  }
                }
                else if(event.isFromSource(InputDevice.SOURCE_MOUSE))
                {
                  // On API 29 or later, a two-finger swipe classification scrolls by the position
                  // delta; other absolute moves send the position with no delta.
                  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && event.classification == MotionEvent.CLASSIFICATION_TWO_FINGER_SWIPE)
                  {
                    val lastPos = lastPositions[event.deviceId]
                    if (lastPos != null) {
                      for(listener in listeners)
                      {
                        listener.sendScroll(
                          event.x - lastPos.x,
                          event.y - lastPos.y
                        )
                      }
                    }
                  }
                  else
                  {
                    for(listener in listeners)
                    {
                      listener.sendSwipe(
                        PointF(event.x, event.y),
                        null
                      )
                    }
                  }
                }
              }
              // Stored after the listeners are called, so the next move's delta is measured from
              // this event.
              lastPositions[event.deviceId] = PointF(event.x, event.y)
              hoverState.remove(event.deviceId)
              return true
            }
            MotionEvent.ACTION_UP ->
            {
              // Only mouse-source ups release held buttons. Each is sent with 12, the code
              // releaseButton also uses, then the device's set is dropped, and on API 34 or later
              // zoom is reset to 0.
              if(event.isFromSource(InputDevice.SOURCE_MOUSE))
              {
                for(button in pressedMouseButtons[event.deviceId] ?: emptySet())
                {
                  for(listener in listeners)
                  {
                    listener.sendButton(button, 12)
                  }
                }
                pressedMouseButtons.remove(event.deviceId)
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                {
                  for(listener in listeners)
                  {
                    listener.sendZoom(0f)
                  }
                }
              }
              lastPositions.remove(event.deviceId)
              hoverState.remove(event.deviceId)
              return true
            }
          }
        }
        // Events outside touchMode and mouse sources, and pointer actions not listed above, are
        // not consumed.
        return false
      }
      return true
    }
    return false
  }
  
  
  /**
   * Sends 11 to every listener once per hold; pressing a button already held is ignored.
   */
  private fun pressButton(deviceId: Int, button: Int)
  {
    if (!pressedMouseButtons.containsKey(deviceId)) {
      pressedMouseButtons[deviceId] = mutableSetOf()
    }
    if (!pressedMouseButtons[deviceId]!!.contains(button)) {
      pressedMouseButtons[deviceId]!!.add(button)
      for (listener in listeners)
        listener.sendButton(button, 11)
    }
  }
  
  /**
   * Sends 12 even when the button was not recorded as held or the device has no set.
   */
  private fun releaseButton(deviceId: Int, button: Int)
  {
    pressedMouseButtons[deviceId] ?.remove(button)
    for (listener in listeners)
      listener.sendButton(button, 12)
  }
}
