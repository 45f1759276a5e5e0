/*
 * Sizes and places the direction ring around a joystick; JoystickView calls positionWheel on every
 * move and sets the ring's rotation itself.
 */
package app.controls

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt
import app.util2.dpToPx
class WheelIndicator(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatImageView(context!!, attrs, defStyleAttr) {
    private val wheelRate: Float
        get() = 1.4f
    private val wheelPadding: Int
        private get() = dpToPx(getResources(), 6)

    // Scales the wheel from the joystick radius and centres it on the joystick at (locX, locY).
    fun positionWheel(locX: Float, locY: Float, radius: Int) {
        // Example: radius 150 and 18 px padding give round(132 × 1.4) = 185, so the wheel is 370
        // px wide and sits 35 px up and left of the joystick's corner.
        val wheelSize = ((radius - wheelPadding) * wheelRate).roundToInt()
        val layoutParams = getLayoutParams()
        layoutParams.height = wheelSize * 2
        layoutParams.width = layoutParams.height
        setLayoutParams(layoutParams)
        setX(radius + locX - wheelSize)
        setY(radius + locY - wheelSize)
    }
}
