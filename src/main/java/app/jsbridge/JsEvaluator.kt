package app.jsbridge

import android.app.Activity
import app.web.bridge.BridgeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import response.BridgeError
import response.BridgeResponse
import response.BridgeResult

/**
 * Answers a bridge page's call (WebBridge.evaluator): runs the page's callback function with the
 * result object {"code": 0, "msg": "ok", "data": ...} for a [BridgeResult] (data left out when it
 * has none), {"code": 1, "msg": "error"} for a [BridgeError], and {"code": 0, "msg": "ok"} when
 * the method answers nothing.
 */
class JsEvaluator(val activity: Activity, val viewModel: BridgeViewModel) {

    suspend fun evaluate(callback: String, result: BridgeResponse?) {
        val json = when (result) {
            is BridgeError -> JSONObject().put("code", 1).put("msg", "error")
            is BridgeResult -> JSONObject().put("code", 0).put("msg", "ok").apply {
                when (val data = result.data) {
                    null -> {}
                    is Map<*, *> -> put("data", JSONObject(data))
                    else -> put("data", data)
                }
            }
            null -> JSONObject().put("code", 0).put("msg", "ok")
        }
        val webView = viewModel.webView.awaitWebView()
        withContext(Dispatchers.Main) {
            webView.evaluateJavascript("$callback($json)", null)
        }
    }
}
