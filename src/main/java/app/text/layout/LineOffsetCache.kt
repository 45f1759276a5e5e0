/*
 * Computes and memoizes a Float position for a character offset, or accumulates results of a
 * suspend function, depending on the constructor used. The layout constructor sets value to -1 so
 * the first calculate misses. Each method casts target to its own type, so calling the other one
 * throws ClassCastException.
 */
package app.text.layout

class LineOffsetCache {

    var value: Int
    val target: Any
    var currentOffset: Float = 0.0f

    constructor(value: Int, target: suspend (Float) -> Float) {
        this.value = value
        this.target = target
    }

    constructor(textLayout: ClickActionInner) {
        target = textLayout
        this.value = -1
    }


    fun calculate(offset: Int, upstream: Boolean, cache: Boolean, primary: Boolean): Float {

        val linePosition = target as ClickActionInner
        var key = 3
        // Boundary detection runs only for upstream lookups; downstream lookups always use a
        // non-boundary slot.
        val isLastCharacter = if (upstream) {
            val lineIndex = LayoutLines.lineForOffset(
                linePosition.layout, offset, upstream
            )
            val lineStart =
                linePosition.layout.getLineStart(
                        lineIndex
                    )
            val lineEnd = linePosition
                .lengthLineShape(lineIndex)
            offset == lineStart || offset == lineEnd
        } else {
            false
        }
        // Four cache slots per offset: primary or secondary, on a line boundary or not.
        val currentKey = offset * 4
        // Slot 0 is primary on a boundary, 1 is primary elsewhere, 2 is secondary on a boundary
        // and 3 is secondary elsewhere. For example, offset 5, primary, not on a boundary gives
        // key 21.
        key = if (primary) {
            if (isLastCharacter) {
                key - 3
            } else {
                1
            }
        } else {
            if (isLastCharacter) {
                2
            } else {
                key
            }
        }

        val newKey = currentKey + key
        if (value == newKey) {
            return currentOffset
        } else {
            val positionOnLine = if (primary) {
                linePosition.primaryOffset(
                        offset, upstream
                    )
            } else {
                linePosition.backwardWaveActionCreate(
                    offset, upstream
                )
            }
            // When cache is false, the result is returned but the stored key and position stay
            // unchanged.
            if (cache) {
                value = newKey
                currentOffset = positionOnLine
            }
            return positionOnLine
        }
    }


    suspend fun accumulateOffset(offset: Float): Unit {

        // Each call adds the function's result to currentOffset.
        val newOffset = (target as suspend (Float) -> Float)(offset)
        currentOffset += newOffset

    }

}
