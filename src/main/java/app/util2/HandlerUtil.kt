package app.util2

import android.os.Handler
import android.os.Looper

object HandlerUtil {
    /**
     * Exposing the Lazy lets callers test isInitialized() without creating the Handler.
     */
    val handlerLazy = lazy { Handler(Looper.getMainLooper()) }
    val handler by handlerLazy

    /** Runs block later on the main thread. */
    fun post(block: () -> Unit) {
        handler.post(block)
    }

    /** The main-thread handler, for callers that use the call form. */
    fun handler(): Handler = handler

    /** Runs [task] later on the main thread. */
    fun post(task: Runnable) {
        handler.post(task)
    }

    // 空实现，不执行 block
    inline fun runBlock(crossinline block: () -> Any) {
    }

    // 空实现，不执行 debug
    fun runDebugOnly(debug: () -> Any) {
    }
}
