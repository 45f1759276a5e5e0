/*
 * Scores a size by ten times its ratio's distance from the target, truncated; 1920x1080 against
 * 4/3 scores 4.
 */
package app.camera

import android.util.Size
import kotlin.math.abs

/**
 * 宽高比近似：返回实际宽高比与目标比例之差的 10 倍（取整）
 */
class AspectRatioDiff(
    private val targetRatio: Float
) : (Size) -> Int {
    override fun invoke(size: Size): Int {
        val currentRatio = size.width.toFloat() / size.height
        return (abs(currentRatio - targetRatio) * 10).toInt()
    }
}
