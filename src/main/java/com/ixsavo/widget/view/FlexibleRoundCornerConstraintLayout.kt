/*
 * A ConstraintLayout that rounds its corners by erasing what lies outside a rounded rectangle
 * after normal drawing. Radii come from attributes: one radius for all corners, a fraction of half
 * the shorter side, or separate radii per corner. onSizeChanged rebuilds the full-bounds path and
 * applies a uniform radius. draw paints into an offscreen layer, then cuts away the corner areas
 * with a DST_OUT paint.
 */
package com.ixsavo.widget.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.min
import app.ui5.StyleableAttrs

class FlexibleRoundCornerConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    /**
     * The four entries are top-left, top-right, bottom-right and bottom-left. Each value is used
     * as both the x and the y radius.
     */
    private val cornerRadii = kotlin.FloatArray(4)
    private val clipPath = Path()
    private val outerPath = Path()
    /**
     * DST_OUT keeps existing pixels only where the source is transparent, so filling a path with
     * this paint erases the pixels under it.
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private var cornerRadius = 0f
    /**
     * This is the radius as a fraction of half the shorter side. For example, 1.0 on a 200×100
     * view gives a radius of 50, which makes a pill shape.
     */
    private var cornerRadiusFraction = 0f
    private var contentRect: RectF? = null
    private val clearPaint: Paint

    init {
        val a: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ROUND_CORNER, 0, 0)
        for (i in 0 until a.indexCount) {
            val attr = a.getIndex(i)
            // Indices 3, 5, 4 and 2 fill the per-corner radii in the order used by addRoundRect
            when (attr) {
                0 -> {
                    cornerRadius = a.getDimension(attr, 0f)
                }
                1 -> {
                    cornerRadiusFraction = a.getFloat(attr, 0f)
                }
                3 -> {
                    cornerRadii[0] = a.getDimension(attr, cornerRadii[0])
                }
                5 -> {
                    cornerRadii[1] = a.getDimension(attr, cornerRadii[1])
                }
                4 -> {
                    cornerRadii[2] = a.getDimension(attr, cornerRadii[2])
                }
                2 -> {
                    cornerRadii[3] = a.getDimension(attr, cornerRadii[3])
                }
            }
        }
        a.recycle()
        clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        clearPaint.setXfermode(clearXfermode)
        // ViewGroups skip their own drawing by default. Clearing the flag makes sure this draw
        // override runs instead of being bypassed.
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        val width: Int = getWidth()
        val height: Int = getHeight()
        if (width <= 0 || height <= 0) {
            return
        }
        // The offscreen layer is used only if some corner is rounded. Otherwise the view draws
        // directly, at no extra cost.
        var radiiSet = false
        for (i in cornerRadii) {
            if (i != 0f) {
                radiiSet = true
                break
            }
        }
        if (radiiSet) {
            // The offscreen layer keeps the DST_OUT erase limited to this view's pixels, so the
            // content behind it stays visible at the corners.
            canvas.saveLayer(RectF(0f, 0f, width.toFloat(), height.toFloat()), null, Canvas.ALL_SAVE_FLAG)
        }
        super.draw(canvas)
        if (radiiSet) {
            // Clears everything outside the rounded rectangle
            contentRect?.run {
                clipPath.reset()
                clipPath.addRoundRect(
                    this,
                    floatArrayOf(
                        cornerRadii[0],
                        cornerRadii[0],
                        cornerRadii[1],
                        cornerRadii[1],
                        cornerRadii[2],
                        cornerRadii[2],
                        cornerRadii[3],
                        cornerRadii[3],
                    ),
                    Path.Direction.CW,
                )
                // This replaces outerPath with the full rectangle minus the rounded one. Only
                // onSizeChanged resets outerPath to the full rectangle.
                outerPath.op(clipPath, Path.Op.DIFFERENCE)
                canvas.drawPath(outerPath, clearPaint)
            }
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        contentRect = RectF(0f, 0f, w.toFloat(), h.toFloat()).apply {
            outerPath.reset()
            outerPath.addRect(this, Path.Direction.CW)
        }
        // A fraction, when set, replaces the attribute radius on every size change.
        if (cornerRadiusFraction != 0f) {
            cornerRadius = cornerRadiusFraction * min(w, h) / 2
        }
        // When there is no uniform radius, the per-corner values read from attributes are kept.
        if (cornerRadius == 0f) {
            return
        }
        // A uniform radius overwrites all four per-corner values.
        for (i in 0..3) {
            cornerRadii[i] = cornerRadius
        }
    }
}
