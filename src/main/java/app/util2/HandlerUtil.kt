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

    // 空实现，不执行 block
    inline fun runBlock(crossinline block: () -> Any) {
    }

    // 空实现，不执行 debug
    fun runDebugOnly(debug: () -> Any) {
    }
}
