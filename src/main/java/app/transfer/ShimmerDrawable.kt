/*
 * Draws a highlight that slides sideways. A horizontal gradient, running from transparent to
 * shimmerColor across the bounds, is shifted by one full width either side according to progress.
 * startAnimation runs an endless linear animator from 0 to 1 whose updates go to
 * AnimatorUpdateDispatcher with this drawable. setBounds rebuilds the gradient for the new width,
 * and draw places the gradient and its rectangle from the current progress.
 */
package app.transfer

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import app.ui.animation.AnimatorUpdateDispatcher

class ShimmerDrawable : Drawable() {

    // 动画进度 (0.0 to 1.0)
    var progress = 0f
    /**
     * Guards startAnimation, so a second call does not create another animator.
     */
    var running = false
    var valueAnimator: ValueAnimator? = null

    // 渐变颜色
    val shimmerColor = 0xFF4A90E2.toInt()

    // 画笔
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        // While a gradient shader is set, the shader replaces this color.
        color = 0xFF4A90E2.toInt()
    }

    var gradient: LinearGradient? = null
    val matrix = Matrix()
    val drawBounds = RectF()
    fun startAnimation() {
        if (running) return
        // Each sweep takes 1500 ms and repeats forever; linear timing keeps the highlight moving
        // at a constant speed.
        valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(AnimatorUpdateDispatcher(3, this@ShimmerDrawable))
            start()
        }
        running = true
    }

    fun updateGradient() {
        val width = bounds.width()
        // A width of zero or less leaves the previous gradient, if any, unchanged.
        if (width <= 0) return

        gradient = LinearGradient(
            0f, 0f, width.toFloat(), 0f,
            intArrayOf(0, shimmerColor),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        if (width <= 0) return

        // 计算实际位移
        val translationX = (-width) + (2 * width * progress)
        matrix.setTranslate(translationX, 0f)

        gradient?.setLocalMatrix(matrix)
        paint.shader = gradient

        // 绘制闪光效果
        drawBounds.set(bounds)
        // The rectangle is shifted by the same translation, so it stays under the moved gradient.
        matrix.mapRect(drawBounds)
        canvas.drawRect(drawBounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Translucent, because the gradient starts fully transparent.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // The gradient's end point is the width of the bounds, so it is rebuilt whenever the
        // bounds change.
        updateGradient()
    }

}
