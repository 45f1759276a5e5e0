/*
 * Keeps prefetched page states keyed by their ContentSource, so a later obtain can reuse one that
 * is already built. Entries are held through soft references and removed when taken, so each
 * prefetched state is handed out at most once.
 */
package app.ui4

import android.os.Looper
import android.os.MessageQueue
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

internal object WebViewStateCache {
    val mainQueue: MessageQueue = Looper.getMainLooper().queue

    val cache = ConcurrentHashMap<ContentSource, SoftReference<Deferred<WebViewState>>>()

    // Takes a prefetched state if it is already built, otherwise creates a fresh one.
    @OptIn(ExperimentalCoroutinesApi::class)
    fun obtain(params: ContentSource): WebViewState {
        val state = runCatching {
            // getCompleted throws while creation is still pending, so an unfinished prefetch is
            // dropped and a new state is made.
            cache.remove(params)?.get()?.getCompleted()
        }.getOrNull()

        return state ?:
            params.createState()
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun prefetch(params: ContentSource) {
        // Drops entries whose soft reference was cleared.
        cache.entries.removeAll { (_, ref) -> ref.get() == null }

        if (cache.containsKey(params)) return

        // Runs on the main thread. The lazy start lets the entry be stored before the job runs.
        val job = GlobalScope.async(Dispatchers.Main, start = CoroutineStart.LAZY) {
            params.createState()
        }
        cache[params] = SoftReference(job)
        job.start()

        mainQueue.addIdleHandler(MessageQueue.IdleHandler { idleTask() })
    }

    private val idleTask: () -> Boolean = {
        false
    }

}
