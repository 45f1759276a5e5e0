package app.jsbridge

import android.app.Activity
import app.ui4.WebViewState
import app.web.bridge.BridgeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import response.BridgeError
import response.BridgeResponse
import response.BridgeResult

/**
 * Answers a web page's bridge call (WebBridge.evaluator): runs the page's callback function with the
 * result object {"code": 0, "msg": "ok", "data": ...} for a [BridgeResult] (data left out when it
 * has none), {"code": 1, "msg": "error"} for a [BridgeError], and {"code": 0, "msg": "ok"} when
 * the method answers nothing.
 */
class JsEvaluator(val activity: Activity, private val webState: WebViewState) {

    /** The bridge page's view model (its params give the refer source); a plain web page has none. */
    lateinit var viewModel: BridgeViewModel
        private set

    constructor(activity: Activity, viewModel: BridgeViewModel) : this(activity, viewModel.webView) {
        this.viewModel = viewModel
    }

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
        val webView = webState.awaitWebView()
        withContext(Dispatchers.Main) {
            webView.evaluateJavascript("$callback($json)", null)
        }
    }
}
