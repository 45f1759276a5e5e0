package app.jsbridge

import app.jsapi.JsResult
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Bridge methods registered as plain functions for one bridge (WebBridge.jsFunctions), by method
 * name; dispatchJsMethod tries them before the app-wide handlers of the same name. A function
 * answers with a [JsResult], or null for no reply.
 */
class JsFunctions {
    val functions = ConcurrentHashMap<String, suspend (JSONObject) -> JsResult?>()

    /** Registers [function] under [name], replacing an earlier one. */
    fun register(name: String, function: suspend (JSONObject) -> JsResult?) {
        functions[name] = function
    }
}
