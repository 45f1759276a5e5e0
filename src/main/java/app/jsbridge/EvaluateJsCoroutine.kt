/*
 * Runs funName(argsJson); in the WebView and suspends until the page returns its result string,
 * which becomes this function's value.
 */
package app.jsbridge

import android.webkit.WebView
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.suspendCoroutine

private const val TAG = "BasicJSBridge"

suspend fun WebView.evaluateJsCoroutine(funName: String, argsJson: String) = coroutineScope {
    val js = "$funName($argsJson);"
    Log.d("[${Logger2.prefix}][$TAG]", "callJSFun: $js")
    suspendCoroutine<String?> { continuation ->
        evaluateJavascript(js, EvaluateJsCallback(continuation))
    }
}
