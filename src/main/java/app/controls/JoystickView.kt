/*
 * Draws an on-screen joystick: a bordered square frame holding a knob image, plus either four side
 * labels or a d-pad image, and optionally a rotating wheel indicator that lives in the host layout
 * rather than inside this view. dispatchTouchEvent locks onto one pointer and passes its events to
 * onTouchEvent, which turns touch positions into direction vectors for setVKDirection. That method
 * moves the knob, rotates the wheel and notifies directionListener. Because the wheel is not a
 * child, the overrides of setX, setY, setAlpha, setVisibility and updatePosition copy each change
 * onto it by hand.
 */
package app.controls

import android.content.Context
import android.graphics.PointF
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.R
import app.inputfilter.KeyMappingUtils
import app.ui3.gone
import app.ui3.show
import app.widget.EditMode
import com.ixsavo.virtual_key.ui.view.VKControlLayout
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import app.util2.dpToPx
import app.util2.resColor

class JoystickView constructor(context: Context, layout: VKControlLayout?, flags: Int) : VkWidget(context, null, 0) {
    private val innerRing: ImageView
    /**
     * Holds the side labels in the fixed order top, left, bottom, right; updatePosition,
     * onRateChanged and setWheelLabel all rely on those indices.
     */
    private val labelViews = ArrayList<TextView?>()
    var wheel: WheelIndicator? = null
    var dpadImage: ImageView? = null
    var directionListener: DirectionListener? = null
    /**
     * Id of the one pointer this joystick follows, or -1 while none is held.
     */
    private var activePointerId3 = -1
    var isDraggable = false
    /**
     * Fraction of viewRadius inside which a touch counts as centred; 0 or less turns the check
     * off.
     */
    var deadZone = 0f
    /**
     * The knob radius is a third of the widget radius, so with viewRadius 150 the knob is a
     * 100-pixel square.
     */
    private val innerRingRadius: Int
        get() = viewRadius / 3

    fun setDeadZonePercentage(percentage: Float) {
        deadZone = percentage
    }

    private fun setVKDirection(dir: PointF) {
        // The squared length is compared with the squared radius, so no square root is needed;
        // with deadZone 0.2 and viewRadius 150, any offset within 30 pixels is treated as no
        // input.
        var isDeadZone = false
        if (deadZone > 0) {
            val deadZoneRadius = deadZone * viewRadius
            isDeadZone = dir.x * dir.x + dir.y * dir.y <= deadZoneRadius * deadZoneRadius
        }
        // A hidden widget, a zero vector or a touch in the dead zone all recentre the knob, hide
        // the wheel and report a zero direction, so the listener gets a release.
        if (this.visibility != VISIBLE || (dir.x == 0f && dir.y == 0f) || isDeadZone) {
            innerRing.x = currentSize / 2f - innerRingRadius
            innerRing.y = currentSize / 2f - innerRingRadius
            if (wheel != null) {
                wheel!!.gone()
            }
            directionListener?.onDirectionChanged(PointF(0f, 0f))
            return
        }
        // Only the angle of dir is kept: cos and sin give a unit vector, so the knob sits at the
        // same distance however far the finger moves.
        val angle = atan2(dir.y.toDouble(), dir.x.toDouble()).toFloat()
        val radian = angle.toDouble()
        val deltaX = cos(radian).toFloat()
        val deltaY = sin(radian).toFloat()
        // The knob is pushed onto a circle at 63% of the widget radius in the touch direction.
        innerRing.x = viewRadius * 0.63f * deltaX + viewRadius - innerRingRadius
        // Worked example for both axes: with viewRadius 150 and a touch straight to the right, x
        // becomes 150*0.63+150-50 = 194.5 and y stays at 100.
        innerRing.y = viewRadius * 0.63f * deltaY + viewRadius - innerRingRadius
        if (wheel != null) {
            // Radians become degrees shifted by 90, so a touch to the right (angle 0) turns the
            // wheel 90 degrees, and a touch straight up, where y is negative and atan2 gives -π/2,
            // turns it 0.
            wheel!!.rotation = (radian / Math.PI * 180 + 90).toFloat()
            wheel!!.show()
        }
        // The listener receives the dir argument itself, not the unit vector, so its length still
        // carries the offset.
        directionListener?.onDirectionChanged(dir)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return super.dispatchTouchEvent(ev)
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_DOWN -> {
                val idx = ev.actionIndex
                // A finger is taken only when no pointer is tracked and it lands inside the
                // widget; any other finger returns false, leaving it unconsumed.
                if (activePointerId3 == -1 && isTouchInside(ev.getX(idx), ev.getY(idx))) {
                    activePointerId3 = ev.getPointerId(ev.actionIndex)
                    // The event is rewritten in place to a plain ACTION_DOWN so onTouchEvent
                    // treats a second finger's arrival like a first touch.
                    ev.action = MotionEvent.ACTION_DOWN
                    return super.dispatchTouchEvent(ev)
                } else {
                    return false
                }
            }

            // Moves pass through only while the tracked pointer is still in the event.
            MotionEvent.ACTION_MOVE -> return if (activePointerId3 != -1 && ev.findPointerIndex(activePointerId3) != -1) {
                super.dispatchTouchEvent(ev)
            } else {
                false
            }

            // Only the lifting of the tracked pointer releases the joystick; the id is cleared so
            // another finger can take over, and the event is rewritten to ACTION_UP so
            // onTouchEvent runs its release branch.
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> return if (activePointerId3 != -1 && activePointerId3 == ev.getPointerId(ev.actionIndex)) {
                activePointerId3 = -1
                ev.action = MotionEvent.ACTION_UP
                super.dispatchTouchEvent(ev)
            } else {
                false
            }

            // Cancel clears tracking whenever a pointer is held, whatever its id.
            MotionEvent.ACTION_CANCEL -> return if (activePointerId3 != -1) {
                activePointerId3 = -1
                super.dispatchTouchEvent(ev)
            } else {
                false
            }
        }
        return false
    }

    override val maxVKSize: Int
        get() = 310
    override val minVKSize: Int
        get() = 120
    override val vkPadding: Int
        get() = 4

    override fun isTouchInside(x: Float, y: Float): Boolean {
        // A draggable joystick accepts a press anywhere it is offered, because onTouchEvent then
        // moves the widget under the finger.
        if (isDraggable) {
            return true
        }
        return super.isTouchInside(x, y)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // In edit mode, touches skip the joystick logic and go straight to the VkWidget handling.
        if (event == null || widgetMode == "mode_edit") {
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val idx = event.actionIndex
                if (isDraggable) {
                    // The widget jumps so its centre lands under the finger: with width 300 and a
                    // press at local x 200, x grows by 50; the knob then starts centred.
                    x = x + event.getX(idx) - width / 2
                    y = y + event.getY(idx) - height / 2
                    setVKDirection(PointF(0f, 0f))
                } else {
                    setVKDirection(toCenterOffset(event.getX(idx), event.getY(idx)))
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // If the tracked pointer is missing from the event, index 0 is read instead of
                // failing.
                val idx = event.findPointerIndex(activePointerId3).coerceAtLeast(0)
                setVKDirection(toCenterOffset(event.getX(idx), event.getY(idx)))
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // updatePosition recentres the knob and moves the wheel back onto the widget
                // before the zero direction is sent.
                updatePosition()
                setVKDirection(PointF(0f, 0f))
                if (wheel != null) {
                    wheel!!.gone()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun parseMode(mode: String): EditMode {
        // Only "click" and "movable" map to edit modes; any other string gives NONE.
        if (mode.equals("click")) {
            return EditMode.CLICK
        } else if (mode.equals("movable")) {
            return EditMode.MOVABLE
        }
        return EditMode.NONE
    }

    override fun updatePosition() {
        super.updatePosition()
        if (wheel != null) {
            wheel!!.positionWheel(this.x, this.y, viewRadius)
        }
        // Centres the knob: with currentSize 300 and a knob radius of 50 it sits at 100, 100.
        innerRing.x = currentSize / 2f - innerRingRadius
        innerRing.y = currentSize / 2f - innerRingRadius

        val topLabelView = labelViews.getOrNull(0)
        if (topLabelView != null) {
            val labelParams = topLabelView.layoutParams as FrameLayout.LayoutParams
            // Each label is inset from its own edge by a fifteenth of currentSize, 20 pixels at
            // size 300, and centred along that edge.
            labelParams.topMargin = currentSize / 15
            labelParams.gravity = Gravity.TOP or Gravity.CENTER
            topLabelView.layoutParams = labelParams
        }
        val leftLabelView = labelViews.getOrNull(1)
        if (leftLabelView != null) {
            val labelParams = leftLabelView.layoutParams as FrameLayout.LayoutParams
            labelParams.leftMargin = currentSize / 15
            labelParams.gravity = Gravity.LEFT or Gravity.CENTER
            leftLabelView.layoutParams = labelParams
        }
        val bottomLabelView = labelViews.getOrNull(2)
        if (bottomLabelView != null) {
            val labelParams = bottomLabelView.layoutParams as FrameLayout.LayoutParams
            labelParams.bottomMargin = currentSize / 15
            labelParams.gravity = Gravity.BOTTOM or Gravity.CENTER
            bottomLabelView.layoutParams = labelParams
        }
        val rightLabelView = labelViews.getOrNull(3)
        if (rightLabelView != null) {
            val labelParams = rightLabelView.layoutParams as FrameLayout.LayoutParams
            labelParams.rightMargin = currentSize / 15
            labelParams.gravity = Gravity.RIGHT or Gravity.CENTER
            rightLabelView.layoutParams = labelParams
        }
    }

    override fun onRateChanged() {
        // Every child size is recomputed from currentSize and each params object is written back,
        // since assigning layoutParams is what requests a new layout.
        val inRingParam = innerRing.layoutParams as FrameLayout.LayoutParams
        inRingParam.width = innerRingRadius * 2
        inRingParam.height = innerRingRadius * 2
        innerRing.layoutParams = inRingParam

        val topLabelView = labelViews.getOrNull(0)
        if (topLabelView != null) {
            val labelParams = topLabelView.layoutParams as FrameLayout.LayoutParams
            // Labels are squares a fifth of currentSize wide, 60 pixels at size 300.
            labelParams.width = currentSize / 5
            labelParams.height = currentSize / 5
            topLabelView.layoutParams = labelParams
        }
        val leftLabelView = labelViews.getOrNull(1)
        if (leftLabelView != null) {
            val labelParams = leftLabelView.layoutParams as FrameLayout.LayoutParams
            labelParams.width = currentSize / 5
            labelParams.height = currentSize / 5
            leftLabelView.layoutParams = labelParams
        }
        val bottomLabelView = labelViews.getOrNull(2)
        if (bottomLabelView != null) {
            val labelParams = bottomLabelView.layoutParams as FrameLayout.LayoutParams
            labelParams.width = currentSize / 5
            labelParams.height = currentSize / 5
            bottomLabelView.layoutParams = labelParams
        }
        val rightLabelView = labelViews.getOrNull(3)
        if (rightLabelView != null) {
            val labelParams = rightLabelView.layoutParams as FrameLayout.LayoutParams
            labelParams.width = currentSize / 5
            labelParams.height = currentSize / 5
            rightLabelView.layoutParams = labelParams
        }
        if (dpadImage != null) {
            val imgLayoutParam = dpadImage!!.layoutParams
            // The d-pad image is currentSize less 8 dp, the same size resetToDpad gives it.
            imgLayoutParam.width = currentSize - dpToPx(8)
            imgLayoutParam.height = currentSize - dpToPx(8)
            dpadImage!!.layoutParams = imgLayoutParam
        }
        val layoutParam = layoutParams
        // The widget itself stays a square of currentSize.
        layoutParam.width = currentSize
        layoutParam.height = currentSize
        layoutParams = layoutParam
    }


    public override fun setAlpha(alpha: Float) {
        // The wheel sits in the host layout, not in this view, so alpha, visibility and position
        // have to be copied onto it.
        super.setAlpha(alpha)
        if (wheel != null) {
            wheel!!.alpha = alpha
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Hiding the joystick also reports a zero direction, so the listener is not left holding
        // the last direction.
        if (this.visibility != VISIBLE) {
            if (wheel != null) {
                wheel!!.gone()
            }
            directionListener?.onDirectionChanged(PointF(0f, 0f))
        }
    }

    override fun setX(x: Float) {
        super.setX(x)
        if (wheel != null) {
            // Passes the new x with the current y; setY does the reverse.
            wheel!!.positionWheel(x, this.y, viewRadius)
        }
    }

    override fun setY(y: Float) {
        super.setY(y)
        if (wheel != null) {
            wheel!!.positionWheel(this.x, y, viewRadius)
        }
    }

    fun createLabel(): AppCompatTextView {
        val label = AppCompatTextView(context, null)
        label.paint.isFakeBoldText = true
        label.gravity = Gravity.CENTER
        label.maxLines = 1
        // Text auto-sizes in 1 sp steps between half and three times the title text size.
        label.setAutoSizeTextTypeUniformWithConfiguration(
            currentTitleTextSize.toInt() / 2,
            currentTitleTextSize.toInt() * 3,
            1,
            TypedValue.COMPLEX_UNIT_SP
        )
        label.setTextColor(resColor(R.color.normal_font_color))
        return label
    }

    fun setWheelLabel(mapping: String) {
        // Each of these three mappings swaps the labels for a d-pad image; both stick mappings
        // share the horizontal border picture.
        when (mapping) {
            "gamepad_joystick_left" -> {
                resetToDpad()
                dpadImage?.setImageResource(R.drawable.dpad_horizontal_border)
                return
            }

            "gamepad_joystick_right" -> {
                resetToDpad()
                dpadImage?.setImageResource(R.drawable.dpad_horizontal_border)
                return
            }

            "DPAD_UP+DPAD_LEFT+DPAD_DOWN+DPAD_RIGHT" -> {
                resetToDpad()
                dpadImage?.setImageResource(R.drawable.dpad_outer_border)
                return
            }
        }

        // Any other mapping gets text labels, so the d-pad image is dropped first.
        removeView(dpadImage)
        dpadImage = null
        // When the list does not hold exactly four, the present labels are removed from the view
        // and four new ones appended, each a fifth of currentSize square and inset from its edge.
        if (labelViews.size != 4) {
            for (label in labelViews) {
                removeView(label)
            }
            var label: TextView?
            labelViews.add(createLabel().also { label = it })
            val topLabelParams = FrameLayout.LayoutParams(currentSize / 5, currentSize / 5)
            topLabelParams.topMargin = currentSize / 15
            topLabelParams.gravity = Gravity.TOP or Gravity.CENTER
            addView(label, topLabelParams)
            labelViews.add(createLabel().also { label = it })

            val leftLabelParams = FrameLayout.LayoutParams(currentSize / 5, currentSize / 5)
            leftLabelParams.leftMargin = currentSize / 15
            leftLabelParams.gravity = Gravity.LEFT or Gravity.CENTER
            addView(label, leftLabelParams)
            labelViews.add(createLabel().also { label = it })

            val bottomLabelParams = FrameLayout.LayoutParams(currentSize / 5, currentSize / 5)
            bottomLabelParams.bottomMargin = currentSize / 15
            bottomLabelParams.gravity = Gravity.BOTTOM or Gravity.CENTER
            addView(label, bottomLabelParams)
            labelViews.add(createLabel().also { label = it })

            val rightLabelParams = FrameLayout.LayoutParams(currentSize / 5, currentSize / 5)
            rightLabelParams.rightMargin = currentSize / 15
            rightLabelParams.gravity = Gravity.RIGHT or Gravity.CENTER
            addView(label, rightLabelParams)
        }

        // The i-th key name goes to label i (top, left, bottom, right); names past the labels are
        // ignored, and a missing name leaves that label's text unchanged.
        val keyNames = KeyMappingUtils.splitKeyLabels(mapping)
        for ((idx, labelView) in labelViews.withIndex()) {
            val item = keyNames.getOrNull(idx)
            if (item != null) {
                labelView!!.text = (KeyMappingUtils.getLocalizedKeyName(item, this.resources))
            }
        }
    }

    fun resetToDpad() {
        // Labels are cleared from both the view and the list, so a later setWheelLabel call builds
        // a fresh set of four.
        for (label in labelViews) {
            removeView(label)
        }
        labelViews.clear()
        // The image is made once and reused; callers then only change its picture.
        if (dpadImage == null) {
            this.dpadImage = ImageView(this.context).also {
                it.scaleType = ImageView.ScaleType.FIT_XY
                val imgParams = FrameLayout.LayoutParams(
                    currentSize - dpToPx(8),
                    currentSize - dpToPx(8)
                )
                imgParams.gravity = Gravity.CENTER
                it.layoutParams = imgParams
                addView(it)
            }
        }
    }

    init {
        // Flag 0x8 drops the host layout, flag 0x10 leaves out the direction wheel.
        val hostLayout = if ((flags and 0x8) != 0) null else layout
        // The frame starts as a square of currentSize.
        layoutParams = ViewGroup.LayoutParams(this.currentSize, this.currentSize)
        setBackgroundResource(R.drawable.fix_widget_base_border)
        if ((flags and 0x10) == 0) {
            wheel = WheelIndicator(getContext(), null, 0).apply {
                setImageResource(R.drawable.wheel_indicator)
            }
            // The wheel goes into the host layout as a sibling, which is why the overrides above
            // keep it in step; it stays hidden until a direction is shown.
            hostLayout?.addView(wheel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            wheel!!.gone()
        }

        innerRing = ImageView(context).apply {
            this.scaleType = ImageView.ScaleType.FIT_XY
            this.setImageResource(R.drawable.knob_base_border)
        }
        // The knob is sized from innerRingRadius here and resized later by onRateChanged.
        addView(innerRing, innerRingRadius * 2, innerRingRadius * 2)

        activePointerId3 = -1
    }
}
