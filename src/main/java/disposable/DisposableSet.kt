package disposable

import kotlinx.coroutines.DisposableHandle

/**
 * Handles a presenter holds while it is attached; [dispose] releases all of them at once and
 * leaves the set empty for the next attach.
 */
class DisposableSet {
    private val handles = LinkedHashSet<DisposableHandle>()

    fun add(handle: DisposableHandle) {
        synchronized(handles) { handles.add(handle) }
    }

    fun dispose() {
        val all = synchronized(handles) { handles.toList().also { handles.clear() } }
        all.forEach { it.dispose() }
    }
}
