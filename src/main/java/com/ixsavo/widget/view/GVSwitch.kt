/*
 * A toggle drawn by hand: a rounded track, an inner fill inset by a border, and a round thumb
 * whose x position follows thumbPosition from 0 to 1. setChecked moves the thumb at once when the
 * view is not attached or not laid out, and then calls checkedChangeListener with (checked,
 * byUser). Otherwise it animates thumbPosition through THUMB_POS_PROPERTY and hands this view and
 * the new state to SwitchAnimationListener, without calling the listener itself. performClick
 * rejects taps that come too close together and marks accepted taps as user-initiated before the
 * toggle runs.
 */
package com.ixsavo.widget.view

import android.widget.Toast
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.CompoundButton
import com.ixsavo.widget.R
import app.ui3.getColorCompat
import app.toast.postMessage
import app.ui5.StyleableAttrs
import android.util.Property
import app.recycler.ui.SwitchAnimationListener

class GVSwitch(context: Context, attrs: AttributeSet? = null) : CompoundButton(context, attrs, 0) {

    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val thumbPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val innerTrackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * The setter invalidates, so each animator step redraws the thumb. The initial value matches
     * the checked state at construction.
     */
    private var thumbPosition: Float = if (isChecked()) 1f else 0f
        set(value) {
            field = value
            invalidate()
        }
    private var thumbAnimator: ObjectAnimator? = null
    private val switchWidth: Float
    private val switchHeight: Float
    private val borderWidth: Float
    private val thumbInset: Float
    private val thumbSize: Float
    private val checkedInnerColor: Int
    private val uncheckedInnerColor: Int
    private val checkedTrackColor: Int
    private val uncheckedTrackColor: Int
    /**
     * performClick sets this flag. The immediate path in setChecked reads it and clears it.
     */
    @JvmField var userInitiated: Boolean = false
    @JvmField var checkedChangeListener: ((Boolean, Boolean) -> Unit)? = null

    init {
        isClickable = true
        isFocusable = true
        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.SWITCH, 0, 0)
        val metrics = context.resources.displayMetrics
        // Defaults in dp are a 32×20 switch, a 1 border, a 3 thumb inset and a 12 thumb. For
        // example, at density 2 the switch is 64×40 px.
        this.switchWidth = a.getDimension(6, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, metrics))
        this.switchHeight = a.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, metrics))
        this.borderWidth = a.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics))
        this.thumbInset = a.getDimension(5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, metrics))
        this.thumbSize = a.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, metrics))
        thumbPaint.color = a.getColor(7, getColorCompat(R.color.white))
        this.checkedInnerColor = a.getColor(9, getColorCompat(R.color.gv_toolBalloonBackground))
        this.uncheckedInnerColor = a.getColor(8, getColorCompat(R.color.gv_bearAuti))
        this.checkedTrackColor = a.getColor(1, getColorCompat(R.color.green50))
        this.uncheckedTrackColor = a.getColor(0, getColorCompat(R.color.gv_bearAutii))
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored. The size is always the padding plus the switch
        // dimensions.
        val width: Int = paddingLeft + paddingRight + this.switchWidth.toInt()
        val height: Int = paddingTop + paddingBottom + this.switchHeight.toInt()
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        val checked = isChecked
        innerTrackPaint.color = if (checked) this.checkedInnerColor else this.uncheckedInnerColor
        trackPaint.color = if (checked) this.checkedTrackColor else this.uncheckedTrackColor
        val left: Float = paddingLeft.toFloat()
        val top: Float = paddingTop.toFloat()
        val right: Float = left + this.switchWidth
        val bottom: Float = top + this.switchHeight
        // A corner radius of at least half the height gives the track fully rounded ends.
        canvas.drawRoundRect(left, top, right, bottom, this.switchHeight, this.switchHeight, trackPaint)
        // Insetting the fill by borderWidth leaves a ring of track color as the border.
        canvas.drawRoundRect(
            left + this.borderWidth,
            top + this.borderWidth,
            right - this.borderWidth,
            bottom - this.borderWidth,
            this.switchHeight,
            this.switchHeight,
            innerTrackPaint,
        )
        // With the defaults, the thumb centre moves from 10 dp at position 0 to 22 dp at position
        // 1, measured from the left padding. At 22 dp the thumb's edge sits at 28 dp, which leaves
        // the same 4 dp gap on each side.
        val thumbCenterX = paddingLeft + thumbInset + this.borderWidth + thumbSize / 2 + thumbOffset
        val thumbCenterY = paddingTop + switchHeight / 2
        // This circle is one borderWidth larger than the thumb, so it draws a track-colored ring
        // around it.
        canvas.drawCircle(
            thumbCenterX,
            thumbCenterY,
            this.thumbSize / 2 + this.borderWidth,
            trackPaint,
        )
        canvas.drawCircle(thumbCenterX, thumbCenterY, this.thumbSize / 2, thumbPaint)
    }

    /**
     * This is the thumb's travel distance scaled by its position. With the defaults, it is 32 − 6
     * − 2 − 12 = 12 dp.
     */
    private val thumbOffset: Float
        get() = (switchWidth - 2 * thumbInset - 2 * borderWidth - thumbSize) * this.thumbPosition

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Without a window or a layout pass, the switch does not animate. The thumb jumps to its
        // end position and the listener is called right away.
        if (windowToken == null || !isLaidOut) {
            thumbAnimator?.cancel()
            thumbPosition = if (checked) 1f else 0f
            // Cleared before the listener runs, so a state it sets from code is not taken as the user's.
            val byUser = this.userInitiated
            this.userInitiated = false
            checkedChangeListener?.invoke(checked, byUser)
            return
        }
        val thumbNewPos = if (checked) 1f else 0f
        // Listeners are removed before cancel, so the old animation's listener receives neither
        // the cancel nor the end callback.
        thumbAnimator?.removeAllListeners()
        thumbAnimator?.cancel()
        // Given a single value, ObjectAnimator starts from the current property value. A toggle in
        // mid-animation therefore reverses from wherever the thumb is.
        thumbAnimator = ObjectAnimator.ofFloat(
            this,
            THUMB_POS_PROPERTY,
            thumbNewPos,
        )
        thumbAnimator!!.duration = 200L
        thumbAnimator!!.addListener(SwitchAnimationListener(this, checked))
        thumbAnimator!!.start()
    }

    // Ignores clicks that follow the previous one within 500 ms
    override fun performClick(): Boolean {
        // The timestamp lives in a view tag. On the first click there is none, so the elapsed time
        // counts from 0 and passes the check.
        val currentTimeMillis = getTag(R.id.tag_gvs_render_timestamp) as? Long
        val localTimeStamp = currentTimeMillis ?: 0L
        val renderSpeedMillis = SystemClock.elapsedRealtime() - localTimeStamp
        // The timestamp is also updated on rejected taps, so steady fast tapping stays blocked
        // until a gap of more than 500 ms.
        setTag(R.id.tag_gvs_render_timestamp, SystemClock.elapsedRealtime())
        if (renderSpeedMillis <= 500L) {
            postMessage(duration = Toast.LENGTH_SHORT, msg = "click too fast ($renderSpeedMillis ms)")
            // Returning true consumes the tap without toggling.
            return true
        }
        // This is set before super.performClick toggles the state, so setChecked can see that the
        // change came from a tap.
        this.userInitiated = true
        return super.performClick()
    }

    fun setGVSwitchCheckedChangeListener(l: ((Boolean, Boolean) -> Unit)) {
        this.checkedChangeListener = l
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled switch is drawn at 20% opacity.
        alpha = if (enabled) 1f else .2f
    }

    companion object {
        /**
         * The animator uses this property, named thumbPos, to read the thumb position as its start
         * value and to set it on each frame.
         */
        val THUMB_POS_PROPERTY = object : Property<GVSwitch, Float>(
            Float::class.javaPrimitiveType!!,
            "thumbPos",
        ) {
            override fun get(view: GVSwitch): Float = view.thumbPosition

            override fun set(view: GVSwitch, value: Float) = applyThumbPosition(view, value)
        }

        // Lets the thumb property move the thumb without exposing the setter
        @JvmStatic
        fun applyThumbPosition(view: GVSwitch, position: Float) {
            view.thumbPosition = position
        }
    }
}
