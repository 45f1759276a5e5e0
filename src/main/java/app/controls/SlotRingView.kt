/*
 * Draws the slot ring of a WheelSlotView. For each angle range in mSlots it strokes an arc as
 * thick as the band between the wheel's outer radius and its slot radius. Only the arc at
 * selectedIndex gets the accent colour; every other arc uses colour 0. It then draws a fading
 * divider line at the slot's start angle. Radii and stroke width are read from the owning wheel on
 * every draw, so a setSize call shows on the next redraw.
 */
package app.controls

import com.ixsavo.app.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.View
import app.util2.resColor
class SlotRingView(public val wheel: WheelSlotView, context: Context) : View(context) {
    public val arcPaint: Paint = Paint()
    public val linePaint: Paint = Paint()
    val gradientColor = resColor(R.color.wheel_shadow_color)
    val mSlots: ArrayList<AngleRange> = ArrayList()
    public var selectedIndex: Int = -1

    init {
        linePaint.isAntiAlias = true
        arcPaint.isAntiAlias = true
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = width * 0.5f
        val centerY = height * 0.5f
        mSlots.forEachIndexed { i, slot ->
            var sweep = slot.end - slot.start
            // A range that wraps past 0 degrees gives a negative difference; for example start 300
            // and end 30 give -270, which is corrected to a 90-degree sweep.
            if (sweep < 0) sweep += 360
            val slotRadius = wheel.wheelRadius - wheel.slotRadius
            val fillColor = if (i == selectedIndex) resColor(R.color.accent_blue) else 0
            arcPaint.color = fillColor
            arcPaint.strokeWidth = slotRadius.toFloat()
            arcPaint.style = Paint.Style.STROKE
            // The bounds are inset by half the stroke width, so the thick stroke's outer edge
            // meets the view's edge instead of being clipped.
            canvas.drawArc((arcPaint.strokeWidth * 0.5f), (arcPaint.strokeWidth * 0.5f), width * 1.0f - arcPaint.strokeWidth * 0.5f, height * 1.0f - arcPaint.strokeWidth * 0.5f, slot.start * 1f, sweep * 1f, false, arcPaint)

            // Divider from the inner circle to the outer rim at the slot's start angle, fading out outwards
            val rs = Math.toRadians(slot.start.toDouble())
            val fromX = wheel.slotRadius * Math.cos(rs).toFloat() + centerX
            val fromY = wheel.slotRadius * Math.sin(rs).toFloat() + centerY
            val toX = wheel.wheelRadius * Math.cos(rs).toFloat() + centerX
            val toY = wheel.wheelRadius * Math.sin(rs).toFloat() + centerY
            val gradient = LinearGradient(fromX, fromY, toX, toY, gradientColor, Color.TRANSPARENT, Shader.TileMode.CLAMP)
            linePaint.strokeWidth = wheel.strokeWidth.toFloat()
            linePaint.shader = gradient
            canvas.drawLine(fromX, fromY, toX, toY, linePaint)
        }
    }

    /**
     * Redraws only when the index actually changes; -1 leaves every arc in colour 0.
     */
    public fun setSelectedSlotIndex(index: Int) {
        if (index != selectedIndex) {
            selectedIndex = index
            invalidate()
        }
    }
}
