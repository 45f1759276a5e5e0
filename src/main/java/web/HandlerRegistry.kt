package web

import app.bridge.api.BridgeMethod as BridgeHandler
import java.util.concurrent.ConcurrentHashMap

/**
 * 处理器注册表，按处理器的 key 保存。
 */
class HandlerRegistry {
    /**
     * Keyed by handler.methodName. Safe to read and write from several threads at once.
     */
    val handlers = ConcurrentHashMap<String, BridgeHandler>()

    /**
     * A handler whose key is already present replaces the earlier one without warning.
     */
    fun register(handler: BridgeHandler) {
        handlers[handler.methodName] = handler
    }
}
