/*
 * Classifies a size against inclusive width and height bounds.
 */
package app.camera

import android.util.Size

/**
 * 范围约束：0 表示在范围内，1 表示超出上限，2 表示低于下限
 */
class SizeRangeMatcher(
    private val minWidth: Int, private val minHeight: Int, private val maxWidth: Int, private val maxHeight: Int
) : (Size) -> Int {
    /**
     * Minimums are checked first, so a size under one minimum but over a maximum scores 2.
     */
    override fun invoke(size: Size): Int = if (size.width >= minWidth && size.height >= minHeight) {
        if (size.width <= maxWidth && size.height <= maxHeight) 0 else 1
    } else 2
}
