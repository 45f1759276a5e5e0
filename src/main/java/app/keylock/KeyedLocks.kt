package app.keylock

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock

// One lock per key. An entry is dropped once no thread holds it or waits for it.
object KeyedLocks {

    private class LockEntry {
        /**
         * Number of lock() calls that hold or wait on mutex, nested calls included; the entry
         * stays mapped while this is above zero.
         */
        val count: AtomicInteger = AtomicInteger(0)
        val mutex: ReentrantLock = ReentrantLock()
    }

    private val locks = ConcurrentHashMap<String, LockEntry>()

    fun lock(key: String) {
        while(true) {
            var lockEntry = locks[key]
            if (lockEntry == null) {
                val newLockEntry = LockEntry()
                lockEntry = locks.putIfAbsent(key, newLockEntry) ?: newLockEntry
            }
            val registered = synchronized(lockEntry) {
                // The entry was removed by unlock() in the meantime; start over
                if (lockEntry != locks[key]) {
                    return@synchronized false
                }
                // Counted under the monitor so unlock() cannot remove the entry before it is taken
                lockEntry.count.incrementAndGet()
                true
            }
            if (registered) {
                // Taken outside the monitor, so a thread waiting here never blocks unlock() from
                // entering it.
                lockEntry.mutex.lock()
                return
            }
        }
    }

    fun unlock(key: String) {
        val lockEntry = locks[key] ?: return
        lockEntry.mutex.unlock()
        if (lockEntry.count.decrementAndGet() == 0) {
            synchronized(lockEntry) {
                // A lock() may have registered after the decrement, so the entry is removed only
                // if the count is still zero.
                if (lockEntry.count.get() == 0) {
                    locks.remove(key)
                }
            }
        }
    }
}
