/*
 * Turns Android gamepad key events and joystick motion events into calls on a list of
 * DeviceInputWriter listeners, and sends only values that changed. Key events become button press
 * and release calls. Motion events go through a dead-zone filter and are split into left stick,
 * hat D-pad, triggers and right stick. The last value of each control is kept per device id in the
 * maps. Each update compares the new reading with the stored one, notifies on a difference and
 * then overwrites it. clear() drops all of that state.
 */
package app.keyboard

import android.content.Context
import android.graphics.PointF
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import app.connect.DeviceInputWriter

class GamepadInputHandler(context: Context) : InputListener(){
  /**
   * Last reported value per device id. A missing entry counts as 0, so the first non-zero reading
   * after start or after clear() is always sent.
   */
  val leftStick = mutableMapOf<Int, PointF>()
  val rightStick = mutableMapOf<Int, PointF>()
  val dpad = mutableMapOf<Int, PointF>()
  val leftTrigger = mutableMapOf<Int, Float>()
  val rightTrigger = mutableMapOf<Int, Float>()
  /**
   * Buttons currently held per device id, used to swallow repeated key-down events for a button
   * that is already held.
   */
  val pressedButtons = mutableMapOf<Int, MutableSet<GamepadButton>>()
  
  /**
   * Every writer here receives every notification, in list order.
   */
  val listeners = mutableListOf<DeviceInputWriter>()
  /**
   * Fraction of an axis maximum used as the threshold when the device reports no positive flat
   * value for that axis (see readAxis).
   */
  val deadZone = 0.05f
  
  /**
   * Handles only gamepad-source events that map to a known button, and returns false otherwise so
   * the caller can pass the event on. A press is forwarded with 0 only the first time; key repeats
   * find the button already in the set and are consumed without a call.
   */
  override fun onKeyDown(event: KeyEvent): Boolean
  {
    if (event.device != null && event.isFromSource(InputDevice.SOURCE_GAMEPAD)) {
      val button = DeviceInfo.toButton(DeviceInfo.keyCode(event))
      if (button != GamepadButton.BTN_UNKNOWN) {
        if (!pressedButtons.containsKey(event.deviceId)) {
          pressedButtons[event.deviceId] = mutableSetOf()
        }
        if (!pressedButtons[event.deviceId]!!.contains(button)) {
          pressedButtons[event.deviceId]!!.add(button)
          for (listener in listeners)
            listener.setButton(event.device, button, 0)
        }
        return true
      }
    }
    return false
  }
  /**
   * A release is forwarded with 1 every time, even if no press was recorded. The set is created
   * first so the remove has something to act on.
   */
  override fun onKeyUp(event: KeyEvent): Boolean
  {
    if (event.device != null && event.isFromSource(InputDevice.SOURCE_GAMEPAD)) {
      val button = DeviceInfo.toButton(DeviceInfo.keyCode(event))
      if (button != GamepadButton.BTN_UNKNOWN) {
        if (!pressedButtons.containsKey(event.deviceId)) {
          pressedButtons[event.deviceId] = mutableSetOf()
        }
        pressedButtons[event.deviceId]!!.remove(button)
        for (listener in listeners)
          listener.setButton(event.device, button, 1)
        return true
      }
    }
    return false
  }

  /**
   * Handles joystick moves in a fixed order: left stick, hat D-pad, then triggers and right stick,
   * whose axes depend on the layout checks below. Returns true for any joystick ACTION_MOVE, even
   * when nothing changed.
   */
  override fun onGenericMotion(event: MotionEvent): Boolean
  {
    if (event.device == null) return false
    if (event.isFromSource(InputDevice.SOURCE_JOYSTICK) && event.actionMasked == MotionEvent.ACTION_MOVE) {
      val rxRange = event.device?.getMotionRange(MotionEvent.AXIS_RX, event.source)
      val ryRange = event.device?.getMotionRange(MotionEvent.AXIS_RY, event.source)
      val rx = readAxis(event, MotionEvent.AXIS_RX)
      val ry = readAxis(event, MotionEvent.AXIS_RY)
      // Set when RX or RY reads non-zero after the dead zone, or when the device reports ranges
      // for both axes. This decides which axes feed the triggers and the right stick.
      var hatLegacy = (rx != 0f || ry != 0f) || (rxRange != null && ryRange != null)
      val rawLeftStickX = readAxis(event, MotionEvent.AXIS_X)
      val rawLeftStickY = readAxis(event, MotionEvent.AXIS_Y)
      val oldX = leftStick[event.deviceId]?.x ?:0f
      val oldY = leftStick[event.deviceId]?.y ?:0f
      // Float.compareTo treats 0.0 and -0.0 as different, so a sign change at rest still notifies.
      if (rawLeftStickX.compareTo(oldX) != 0 || rawLeftStickY.compareTo(oldY) != 0) {
        for (listener in listeners)
          listener.setJoystick(event.device, GamepadButton.JOYSTICK_L, rawLeftStickX, rawLeftStickY)
      }
      leftStick[event.deviceId] = PointF(rawLeftStickX, rawLeftStickY)
      var dpadX = readAxis(event, MotionEvent.AXIS_HAT_X)
      var dpadY = readAxis(event, MotionEvent.AXIS_HAT_Y)
      var oldDpadX = dpad[event.deviceId]?.x ?:0f
      var oldDpadY = dpad[event.deviceId]?.y ?:0f
      // Hat X becomes D-pad buttons. For example, old 0 and new 1 sends DPAD_RIGHT with 0, and a
      // later new 0 with old 1 sends DPAD_RIGHT with 1.
      if(dpadX.compareTo(oldDpadX) != 0)
      {
        if(dpadX > 0)
        {
          for (listener in listeners)
            listener.setButton(event.device, GamepadButton.DPAD_RIGHT, 0)
        }
        else if(dpadX < 0)
        {
          for (listener in listeners)
            listener.setButton(event.device, GamepadButton.DPAD_LEFT, 0)
        }
        else
        {
          if(oldDpadX > 0)
          {
            for (listener in listeners)
              listener.setButton(event.device, GamepadButton.DPAD_RIGHT, 1)
          }
          else if(oldDpadX < 0)
          {
            for (listener in listeners)
              listener.setButton(event.device, GamepadButton.DPAD_LEFT, 1)
          }
        }
      }
      // Same mapping for hat Y, where positive means DPAD_DOWN and negative means DPAD_UP.
      if(dpadY.compareTo(oldDpadY) != 0)
      {
        if(dpadY > 0)
        {
          for (listener in listeners)
            listener.setButton(event.device, GamepadButton.DPAD_DOWN, 0)
        }
        else if(dpadY < 0)
        {
          for (listener in listeners)
            listener.setButton(event.device, GamepadButton.DPAD_UP, 0)
        }
        else
        {
          if(oldDpadY > 0)
          {
            for (listener in listeners)
              listener.setButton(event.device, GamepadButton.DPAD_DOWN, 1)
          }
          else if(oldDpadY < 0)
          {
            for (listener in listeners)
              listener.setButton(event.device, GamepadButton.DPAD_UP, 1)
          }
        }
      }
      // Stored only after both axes are compared, so X and Y are each checked against the previous
      // event.
      dpad[event.deviceId] = PointF(dpadX, dpadY)
      if (hatLegacy)
      {
        // If the device reports having key code 98, RX/RY drive the triggers and Z/RZ drive the
        // right stick; otherwise the two are swapped.
        if(event.device.hasKeys(98)[0])
        {
          updateTriggers(
            MotionEvent.AXIS_RX,
            MotionEvent.AXIS_RY,
            event
          )
          updateRightStick(
            MotionEvent.AXIS_Z,
            MotionEvent.AXIS_RZ,
            event
          )
        }
        else
        {
          updateTriggers(
            MotionEvent.AXIS_Z,
            MotionEvent.AXIS_RZ,
            event
          )
          updateRightStick(
            MotionEvent.AXIS_RX,
            MotionEvent.AXIS_RY,
            event
          )
        }
        
      }
      else
      {
        // Without the RX/RY signal, the triggers come from BRAKE and GAS, which updateTriggers
        // leaves unscaled.
        updateTriggers(
          MotionEvent.AXIS_BRAKE,
          MotionEvent.AXIS_GAS,
          event
        )
        updateRightStick(
          MotionEvent.AXIS_Z,
          MotionEvent.AXIS_RZ,
          event
        )
      }
      return true
    }
    return false
  }
  
  /**
   * After this call, each device's next readings are compared with 0 and sent if non-zero. Held
   * buttons are forgotten and no release is sent for them.
   */
  fun clear()
  {
    leftStick.clear()
    rightStick.clear()
    dpad.clear()
    leftTrigger.clear()
    rightTrigger.clear()
    pressedButtons.clear()
  }
  
  /**
   * Returns the raw value when the device reports no range for the axis. Otherwise values whose
   * magnitude is not above the threshold become 0. The threshold is the flat value when positive,
   * else max times deadZone: with max 1.0 and flat 0, a reading of 0.05 gives 0 and 0.06 passes
   * through.
   */
  fun readAxis(
    event: MotionEvent,
    axis: Int
  ): Float {
    val range = event.device?.getMotionRange(axis, event.source)
    val value = event.getAxisValue(axis)
    if (range == null) return value
    val threshold = if (range.flat > 0f) range.flat else range.max * deadZone
    return if (kotlin.math.abs(value) > threshold) value else 0f
  }
  
  
  /**
   * Reads both axes, notifies JOYSTICK_R when either one differs from the stored point, then
   * stores the new point.
   */
  fun updateRightStick(
    xAxis: Int,
    yaxis: Int,
    event: MotionEvent
  )
  {
    val rawRightStickX = readAxis(event, xAxis)
    val rawRightStickY = readAxis(event, yaxis)
    val oldX = rightStick[event.deviceId]?.x ?:0f
    val oldY = rightStick[event.deviceId]?.y ?:0f
    if(rawRightStickX.compareTo(oldX) != 0 || rawRightStickY.compareTo(oldY) != 0)
    {
      for(listener in listeners)
        listener.setJoystick(event.device, GamepadButton.JOYSTICK_R, rawRightStickX, rawRightStickY)
    }
    rightStick[event.deviceId] = PointF(rawRightStickX, rawRightStickY)
  }
  
  fun updateTriggers(
    xAxis: Int,
    yAxis: Int,
    event: MotionEvent
  )
  {
    // Except on BRAKE, a non-zero reading is mapped from -1..1 to 0..1: -0.6 becomes 0.2 and 1.0
    // stays 1.0. Readings zeroed by the dead zone stay 0.
    var leftTriggerValue = readAxis(event, xAxis)
    if(xAxis != MotionEvent.AXIS_BRAKE && leftTriggerValue != 0f)
      leftTriggerValue = leftTriggerValue * 0.5f + 0.5f
    val oldLeftTriggerValue = leftTrigger[event.deviceId] ?:0f
    if(leftTriggerValue.compareTo(oldLeftTriggerValue) != 0)
    {
      for(listener in listeners)
        listener.setTrigger(event.device, GamepadButton.TRIGGER_L, leftTriggerValue)
    }
    leftTrigger[event.deviceId] = leftTriggerValue
    // The right trigger follows the same rules, with GAS as the unscaled axis.
    var rightTriggerValue = readAxis(event, yAxis)
    if(yAxis != MotionEvent.AXIS_GAS && rightTriggerValue != 0f)
      rightTriggerValue = rightTriggerValue * 0.5f + 0.5f
    val oldRightTriggerValue = rightTrigger[event.deviceId] ?:0f
    if(rightTriggerValue.compareTo(oldRightTriggerValue) != 0)
    {
      for(listener in listeners)
        listener.setTrigger(event.device, GamepadButton.TRIGGER_R, rightTriggerValue)
    }
    rightTrigger[event.deviceId] = rightTriggerValue
  }
}
