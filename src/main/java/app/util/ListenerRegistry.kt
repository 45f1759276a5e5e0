/*
 * Serves two roles set by its constructor, reusing the same untyped fields with different types.
 * The first constructor builds a lock, a callback-to-y0_2 map, a copy-on-write set of y0_2
 * listeners and an atomic state; c and u then replace or drop a callback's listener under the
 * lock, and getState maps the current state to a G.j. The second constructor stores an owner, a
 * node, an offset and two H0.e_2 item lists that areItemsEqual reads.
 */
package app.util

import D.e0_2
import D.f0_2
import D.f_2
import D.k0_2
import D.y0_2
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

class ListenerRegistry : f0_2 {

    @JvmField
    val observers: Any?

    @JvmField
    var lock: Any?

    @JvmField
    var offset: Int

    @JvmField
    var state: Any?

    @JvmField
    var listeners: Any?

    @JvmField
    var enabled: Boolean

    constructor(type: k0_2) {
        lock = Any()
        offset = 0
        enabled = false
        listeners = HashMap<Any?, Any?>()
        observers = CopyOnWriteArraySet<Any?>()
        state = AtomicReference<Any?>(type)
    }

    constructor(owner: r1.d0_2, node: S0.p_2, offset: Int, oldItems: H0.e_2, newItems: H0.e_2, enabled: Boolean) {
        observers = owner
        lock = node
        this.offset = offset
        state = oldItems
        listeners = newItems
        this.enabled = enabled
    }

    fun getState(): G.j {
        return when (val any = (state as AtomicReference<*>).get()) {
            is f_2 -> G.j(1, null)
            else -> G.h_2.c(any)
        }
    }

    override fun c(executor: Executor, callback: e0_2) {
        val listener: y0_2
        // Dropping the callback's old listener first keeps one y0_2 per callback in both the map
        // and the set when that callback is registered again.
        synchronized(lock!!) {
            ((listeners as HashMap<Any?, Any?>).remove(callback) as y0_2?)?.run {
                i.set(false)
                (observers as CopyOnWriteArraySet<Any?>).remove(this)
            }
            listener = y0_2(state as AtomicReference<Any?>, executor, callback)
            (listeners as HashMap<Any?, Any?>).put(callback, listener)
            (observers as CopyOnWriteArraySet<Any?>).add(listener)
        }
        // Called after leaving the lock, so a(0) never runs while the lock is held.
        listener.a(0)
    }

    override fun u(callback: e0_2) {
        synchronized(lock!!) {
            ((listeners as HashMap<Any?, Any?>).remove(callback) as y0_2?)?.run {
                i.set(false)
                (observers as CopyOnWriteArraySet<Any?>).remove(this)
            }
        }
    }

    // Items match when they are equal or share the same class.
    fun areItemsEqual(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The offset shifts both positions: with offset 2, position 3 reads d[5].
        val oldItem =
            (state as H0.e_2).d[offset + oldItemPosition] as S0.o_2?
        val newItem = (listeners as H0.e_2).d[offset + newItemPosition] as S0.o_2?
        return oldItem == newItem || oldItem!!.javaClass == newItem!!.javaClass
    }
}
