package app.controls

import com.ixsavo.app.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import app.util2.resColor
class ProgressArcView(context: Context) : View(context, null, 0) {
    val paint: Paint by lazy {
        Paint().apply {
            this.isAntiAlias = true
            this.color = resColor(R.color.text_font_name)
            this.style = Paint.Style.FILL
        }
    }
    
    /**
     * 720 units make a full turn, so each unit is half a degree. This matches the 0..720 range
     * animated in MacroKeyView.
     */
    private val maxProgress: Int = 720 // 最大进度
    private var progress: Int = 0      // 当前进度
    
    fun getProgress(): Int {
        return progress
    }
    
    // 设置进度的方法
    fun setProgress(value: Int) {
        if (progress != value) {
            progress = value
            invalidate()  // 当进度改变时，通知系统重新绘制View
        }
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Progress 360 gives a 180° sweep. The wedge covers the rest of the circle, so the filled
        // part shrinks as progress grows.
        val sweepAngle = (progress.toFloat() / maxProgress) * 360
        val startAngle = -90f  // 从正上方（12点钟方向）开始画弧
        // 绘制尚未走过的扇形部分
        canvas.drawArc(0f, 0f, width.toFloat(), height.toFloat(), startAngle + sweepAngle, 360 - sweepAngle, true, paint)
    }
}
