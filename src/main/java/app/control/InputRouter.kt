/*
 * Turns joystick drag offsets into input for one mapped control, chosen by its name string. The
 * constructor stores the name, the fragment and the joystick view in untyped fields that
 * onDirectionChanged casts back. Stick names post normalized x/y stick events to
 * ConfigHolder.DEFAULT_CONFIG. Direction-key names are reduced to one of 16 directions, and only
 * changes are reported.
 */
package app.control

import app.plan2.RollerViewModel
import android.graphics.PointF
import app.controls.DirectionListener
import app.controls.JoystickView
import app.config.ConfigHolder
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import app.cynenor.VirtualGamepadJoystickEvent as StickEvent
import app.keyboard.GamepadButton as StickType
import app.inputfilter.KeyMappingUtils

class InputRouter : DirectionListener {

    /**
     * These fields are cast in onDirectionChanged, so assigning other types makes the cast throw
     * there.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    val secondary: Any?

    @JvmField
    var tertiary: Any? = null

    /**
     * The last reported direction, starting at 0.
     */
    @JvmField
    var code: Int = 0

    /**
     * user input setup
     */
    constructor(
        stringDisplayResult: String,
        joystickPlan: VKControlFragment,
        joystick: JoystickView
    ) {
        primary = stringDisplayResult
        secondary = joystickPlan
        tertiary = joystick
        code = 0
    }

    override fun onDirectionChanged(xyToCenter: PointF) {
        val targetDisplayResult = primary as String
        val latestPlan = secondary as VKControlFragment
        when (targetDisplayResult) {
            // Analog sticks
            "gamepad_joystick_right", "gamepad_joystick_left" -> {
                latestPlan.viewModel
                // With radius 100, an offset of (50, -20) gives stick values (0.5, -0.2).
                val viewRadius = (tertiary as JoystickView).viewRadius
                val x = xyToCenter.x
                val radius = viewRadius.toFloat()
                var stickX = x / radius
                val y = xyToCenter.y
                var stickY = y / radius
                // Outside the view: keep only the direction
                if (y * y + x * x > viewRadius * viewRadius) {
                    val angle = Math.atan2(y.toDouble(), x.toDouble()).toFloat().toDouble()
                    stickX = Math.cos(angle).toFloat()
                    stickY = Math.sin(angle).toFloat()
                }
                if (targetDisplayResult == "gamepad_joystick_left") {
                    ConfigHolder.DEFAULT_CONFIG.post(StickEvent(StickType.JOYSTICK_L, stickX, stickY))
                    return
                }
                if (targetDisplayResult == "gamepad_joystick_right") {
                    ConfigHolder.DEFAULT_CONFIG.post(StickEvent(StickType.JOYSTICK_R, stickX, stickY))
                }
            }
            // Direction keys
            "W+A+S+D",
            "DPAD_UP+DPAD_LEFT+DPAD_DOWN+DPAD_RIGHT" -> {
                val direction = KeyMappingUtils.getDirection16(xyToCenter)
                // Reports the old and new direction together, then stores the new one, so repeated
                // identical directions send nothing.
                if (direction != code) {
                    RollerViewModel.reportRollerResult(
                        code,
                        direction,
                        targetDisplayResult
                    )
                    code = direction
                }
            }
        }
    }
}
