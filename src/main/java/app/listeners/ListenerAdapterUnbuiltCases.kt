package app.listeners

import android.os.Bundle
import app.mapping.ObnoDexDeviceDesktopHeaderPresenter
import app.mapping.HeaderReadyEvent
import app.mapping.LambdaDispatcher
import layout.ScaleContext
import store.StoreHolder

/**
 * Members of [ListenerAdapter] that no code calls, moved here unchanged (the app builds the class
 * only as TabLayoutMediator's tab configuration). Kept out of the build (a `keep:` line in
 * out-of-build.txt).
 */
internal class ListenerAdapterUnbuiltCases(val kind: Int, val target: Any) :
    ObnoDexDeviceDesktopHeaderPresenter {

    fun removeListener() {
        val listener = target as Function2<*, *, *>
        // The read and the reassignment happen under one lock, so writers sharing StoreHolder.lock
        // cannot lose each other's changes.
        synchronized(StoreHolder.lock) {
            // Drops the first registration of this listener.
            StoreHolder.listeners = StoreHolder.listeners - listener
        }
    }

    fun invokeCallback(s: String, bundle: Bundle?) {
        val that = target as LambdaDispatcher
        that.invoke(s, bundle)
    }

    override fun onReady(it: HeaderReadyEvent) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as () -> Unit
        callback.invoke()
    }

    fun toPixels(f: Float): Float {
        val that = target as ScaleContext
        val d = that.metrics.density
        // For example, density 2.75 and f = 16 give 44.0.
        return d * f
    }
}
