/*
 * Sends the outcome of a bridge request back to the page. dispatchJsMethod produces the result,
 * and a null result ends here without a call. Otherwise the page function named by the request's
 * on_success or on_failure argument is invoked with a JSON object carrying msg and code, where
 * code is 0 on success.
 */
package app.jsbridge

import app.jsapi.FailureResult
import app.jsapi.SuccessResult
import protocol.BridgeMessage
import app.jsonext.getString
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import org.json.JSONObject

private const val TAG = "BasicJSBridge"

internal suspend fun WebBridge.handleRegistryRequest(contract: BridgeMessage) {
    val webView = webViewProvider()
    val result = dispatchJsMethod(contract) ?: return

    Log.i("[${Logger2.prefix}][$TAG]", "handle JS method: \n$contract\nresult:$result")

    val funName = when (result) {
        is SuccessResult -> contract.args.getString("on_success", null)
        is FailureResult -> contract.args.getString("on_failure", null)
    }
    if (funName == null) {
        Log.e("[${Logger2.prefix}][$TAG]", "funName is null\ncontract: $contract\nresult: $result")
        return
    }

    val jsonResult = when (result) {
        is SuccessResult -> (result.data ?: JSONObject()).apply {
            put("msg", result.msg)
            put("code", 0)
        }
        is FailureResult -> JSONObject().apply {
            put("msg", result.msg)
            put("code", result.code)
        }
    }
    webView.evaluateJsCoroutine(funName, jsonResult.toString())
}
