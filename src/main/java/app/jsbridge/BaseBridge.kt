/*
 * Receives messages posted from JavaScript, decodes the JSON string into a BridgeMessage and hands
 * it to the subclass's dispatch.
 */
package app.jsbridge

import android.webkit.JavascriptInterface
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import protocol.BridgeMessage

abstract class BaseBridge {

    @JavascriptInterface
    fun execute(json: String) {
        kotlin.runCatching {
            val message = try {
                if (json.isNotEmpty()) {
                    JsonHolder.codec.decodeFromString(BridgeMessage.serializer().nullable, json)
                } else null
            } catch (e: Exception) {
                Logger2.d("JsonIO", json, e)
                null
            } ?: return
            dispatch(message)
        }.onFailure {
            // Exceptions thrown by dispatch are logged together with the raw JSON rather than
            // propagated to the JavaScript caller.
            Logger2.d("JSBridge", "execute error:$json", it)
        }
    }

    abstract fun dispatch(contract: BridgeMessage)
}
