/*
 * Walks chars from first toward last by step, keeping the next char code in next; reaching
 * finalElement clears hasNext, and calling a() again afterwards throws NoSuchElementException.
 */
package ranges

import java.util.NoSuchElementException
import kotlin.collections.v_2

class CharProgressionIterator(first: Char, last: Char, val step: Int) : v_2(0) {
    val finalElement: Int = last.toInt()
    var hasNext: Boolean = if (step > 0) first <= last else first >= last
    var next: Int = if (hasNext) first.toInt() else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun a(): Char {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
