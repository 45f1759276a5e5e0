/*
 * Resumes a suspended coroutine with the result string WebView returns after running script,
 * turning the text "null" into Kotlin null.
 */
package app.jsbridge

import android.webkit.ValueCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class EvaluateJsCallback(private val continuation: Continuation<String?>) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        continuation.resume(if (value == "null") null else value)
    }
}
