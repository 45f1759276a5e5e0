/*
 * Scores a size against a target size in one of two ways chosen by mode.
 */
package app.camera

import android.util.Size
import kotlin.math.absoluteValue

/**
 * 尺寸比较：
 * mode 为 0 时返回与目标尺寸的宽高差之和；
 * 其他情况下，宽高均不小于目标尺寸时返回 0，否则返回 1
 */
class SizeComparator(
    private val target: Size, private val mode: Int
) : (Size) -> Int {
    override fun invoke(size: Size): Int = when (mode) {
        // 1280x720 against 1920x1080 scores 640 + 360 = 1000.
        0 -> (size.width - target.width).absoluteValue + (size.height - target.height).absoluteValue
        else -> if (size.width >= target.width && size.height >= target.height) 0
        else 1
    }
}
