/*
 * Mutable editor for PersistentHashSet that works on a builder of the source set's map and keeps
 * the doubly linked order chain correct on every add and remove. cachedSet starts as the source
 * set and is set to null by any real change, so build() keeps returning one instance until the
 * contents differ. Iteration walks from firstElement, and removal through the iterator goes back
 * through this builder's remove().
 */
package persistentset

import kotlin.collections.AbstractMutableSet
import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder

internal class PersistentHashSetBuilder<E>(set: PersistentHashSet<E>) : AbstractMutableSet<E>(), td.f_2<E> {
    private var cachedSet: PersistentHashSet<E>? = set
    internal var firstElement: Any? = set.firstElement
    private var lastElement: Any? = set.lastElement
    internal val hashMap: PersistentHashMapBuilder<E, LinkedValue> = set.hashMap.builder()

    override val size: Int
        get() = hashMap.size

    /**
     * Makes a set from the map's current contents and the current end pointers, then caches it so
     * repeated calls without edits return the same object.
     */
    fun build(): PersistentHashSet<E> {
        val set = cachedSet
        if (set != null) {
            return set
        }
        val newHashMap = hashMap.build()
        val newSet = PersistentHashSet(firstElement, lastElement, newHashMap)
        cachedSet = newSet
        return newSet
    }

    override fun contains(element: E): Boolean = hashMap.containsKey(element)

    override fun iterator(): MutableIterator<E> =
        PersistentHashSetBuilderIterator(
            builder = this
        )

    override fun add(element: E): Boolean {
        // A duplicate returns false and leaves cachedSet intact, because nothing changed.
        if (hashMap.containsKey(element)) {
            return false
        }
        cachedSet = null
        // The first element is both head and tail and has no neighbours on either side.
        if (isEmpty()) {
            firstElement = element
            lastElement = element
            hashMap[element] = LinkedValue(yd.b_2.a, yd.b_2.a)
        } else {
            // Append after the current last element, keeping insertion order
            val lastLinkedValue = hashMap[lastElement as E]!!
            // Example: adding c to a,b rewrites b's entry to next = c, inserts c with previous = b
            // and no next, then makes c the new tail.
            hashMap[lastElement as E] = LinkedValue(lastLinkedValue.previous, element)
            hashMap[element] = LinkedValue(lastElement, yd.b_2.a)
            lastElement = element
        }
        return true
    }

    override fun remove(element: E): Boolean {
        // An absent element returns false before cachedSet is touched.
        val linkedValue = hashMap.remove(element) ?: return false
        cachedSet = null
        val nextElement = linkedValue.next
        val previousElement = linkedValue.previous
        // Unlinks the node: with a,b,c removing b sets a.next = c and c.previous = a; removing the
        // head or tail instead moves firstElement or lastElement to the surviving neighbour.
        if (previousElement !== yd.b_2.a) {
            val prev = hashMap[previousElement as E]!!
            hashMap[previousElement] = LinkedValue(prev.previous, nextElement)
        } else {
            firstElement = nextElement
        }
        if (nextElement !== yd.b_2.a) {
            val next = hashMap[nextElement as E]!!
            hashMap[nextElement] = LinkedValue(previousElement, next.next)
        } else {
            lastElement = previousElement
        }
        return true
    }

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
        // Same key-only comparison as PersistentHashSet, so a builder and a set with equal
        // elements compare equal either way round.
        return when (other) {
            is PersistentHashSet<*> -> hashMap.node.equalsWith(other.hashMap.node) { _, _ -> true }
            is PersistentHashSetBuilder<*> -> hashMap.node.equalsWith(other.hashMap.node) { _, _ -> true }
            else -> super.equals(other)
        }
    }

    override fun clear() {
        // Clearing an already empty builder keeps its cached set, since the contents are
        // unchanged.
        if (!hashMap.isEmpty()) {
            cachedSet = null
        }
        hashMap.clear()
        // Both ends return to the value used for an empty chain, matching EMPTY.
        firstElement = yd.b_2.a
        lastElement = firstElement
    }
}
