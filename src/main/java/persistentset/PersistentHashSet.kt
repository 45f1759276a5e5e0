/*
 * Immutable set whose elements are the keys of a persistent hash map, each key's LinkedValue
 * naming the previous and next element so insertion order survives. firstElement and lastElement
 * hold the two ends of that chain, and the iterator is built from firstElement and the map. Size
 * and membership come from the map alone.
 */
package persistentset

import kotlin.collections.AbstractSet
import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap

internal class PersistentHashSet<E>(
    internal val firstElement: Any?,
    internal val lastElement: Any?,
    internal val hashMap: PersistentHashMap<E, LinkedValue>,
) : AbstractSet<E>(), td.c_2<E> {
    override val size: Int
        get() = hashMap.size

    override fun contains(element: E): Boolean = hashMap.containsKey(element)

    override fun iterator(): Iterator<E> = L0.c_2<E>(firstElement, hashMap, 1)

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Set<*>) {
            return false
        }
        if (size != other.size) {
            return false
        }
        // Sizes already match here, and a value comparator that always returns true makes the trie
        // comparison match keys only, so sets with the same elements in different orders are
        // equal.
        return when (other) {
            is PersistentHashSet<*> -> hashMap.node.equalsWith(other.hashMap.node) { _, _ -> true }
            is PersistentHashSetBuilder<*> -> hashMap.node.equalsWith(other.hashMap.node) { _, _ -> true }
            else -> super.equals(other)
        }
    }

    companion object {
        /**
         * Both ends hold yd.b_2.a, the same value the builder compares against to detect a missing
         * neighbour.
         */
        val EMPTY = PersistentHashSet<Nothing>(yd.b_2.a, yd.b_2.a, PersistentHashMap.emptyOf())
    }
}
