/*
 * Read-only list over an enum's constants that finds elements by ordinal instead of scanning.
 */
package enumentries

import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.collections.getOrNull
import kotlin.enums.EnumEntries

internal class EnumEntriesList<T : Enum<T>>(
    val entries: Array<T>,
) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    /**
     * Only the slot at the element's ordinal is checked; an ordinal past the end gives false.
     */
    override fun contains(element: T) = entries.getOrNull(element.ordinal) == element

    /**
     * Bounds are checked explicitly so the message reports both the index and the size.
     */
    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val index = element.ordinal
        return if (entries.getOrNull(index) == element) index else -1
    }

    override fun lastIndexOf(element: T): Int {
        val index = element.ordinal
        return if (entries.getOrNull(index) == element) index else -1
    }
}
