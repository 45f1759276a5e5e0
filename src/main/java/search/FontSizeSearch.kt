package search

import androidx.compose.ui.unit.TextUnit

/**
 * Binary search of AutoSizeTextLambda: the candidates are in increasing size order; the largest
 * one for which [shouldMoveBackward] (the overflow test) is false wins. When every candidate
 * overflows, the smallest is used.
 */
object FontSizeSearch {
    fun findOptimal(
        candidates: IntProgression,
        toFontSize: (Int) -> TextUnit,
        shouldMoveBackward: (TextUnit) -> Boolean,
    ): TextUnit {
        val values = candidates.toList()
        if (values.isEmpty()) return TextUnit.Unspecified
        var low = 0
        var high = values.size - 1
        var best = 0
        while (low <= high) {
            val mid = (low + high) ushr 1
            if (shouldMoveBackward(toFontSize(values[mid]))) {
                high = mid - 1
            } else {
                best = mid
                low = mid + 1
            }
        }
        return toFontSize(values[best])
    }
}
