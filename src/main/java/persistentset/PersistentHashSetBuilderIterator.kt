/*
 * Mutable iterator over a builder that compares the map's modCount before every step and throws if
 * the builder changed by other means. remove() deletes the last returned element through the
 * builder and then re-reads modCount, so its own change is not reported as concurrent.
 */
package persistentset

import java.util.ConcurrentModificationException

internal class PersistentHashSetBuilderIterator<E>(
    private val builder: PersistentHashSetBuilder<E>
) : L0.c_2<E>(builder.firstElement, builder.hashMap, 1), MutableIterator<E> {
    private var lastReturned: Any? = null
    private var canRemove = false
    private var expectedModCount = builder.hashMap.modCount

    override fun next(): E {
        if (builder.hashMap.modCount != expectedModCount) {
            throw ConcurrentModificationException()
        }
        return super.next().also { lastIterated ->
            lastReturned = lastIterated
            canRemove = true
        }
    }

    override fun remove() {
        if (!canRemove) {
            // remove() is allowed only once after each next(); a second call, or one before any
            // next(), throws.
            throw IllegalStateException()
        }
        @Suppress("UNCHECKED_CAST")
        builder.remove(lastReturned as E)
        lastReturned = null
        canRemove = false
        expectedModCount = builder.hashMap.modCount
        v--
    }
}
