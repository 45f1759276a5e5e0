/*
 * Handles JavaScript dialogs from the feedback web page. Alert and confirm calls show a native
 * dialog that cannot be cancelled, and each button settles the page's JsResult through a
 * JsResultClickListener tagged with its own number. Prompt calls are used as a message channel:
 * the message is parsed as JSON, and only the "feedback" domain is forwarded to the
 * ComponentContainer together with the prompt result. Every unhandled case returns false, so
 * WebView falls back to its default behaviour.
 */
package feedback

import android.app.AlertDialog
import android.net.Uri
import android.util.Log
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.mapping.ComponentContainer
import app.wrap.DispatchLambda
import org.json.JSONException
import org.json.JSONObject

class FeedbackWebChromeClient(private val dispatcher: ComponentContainer) : WebChromeClient() {
    private val tag = "FeedbackWebChromeClient"
    override fun onJsAlert(
        view: WebView?, url: String?,
        message: String?, result: JsResult?
    ): Boolean {
        // If any argument is null, the method returns false and WebView shows its own dialog.
        if (view != null && message != null && result != null) {
            val dialog = AlertDialog.Builder(view.context)

            // The dialog cannot be cancelled, so the JsResult is settled only through one of the
            // two buttons.
            dialog.setMessage(message)
                .setPositiveButton("OK",
                    JsResultClickListener(
                        result,
                        0
                    )
                )
                .setNegativeButton("Cancel",
                    JsResultClickListener(
                        result,
                        1
                    )
                )
                .setCancelable(false)
                .show()

            // Returning true tells WebView that this client will complete the result.
            return true
        }
        return false
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        if (view != null && message != null && result != null) {
            val dialog = AlertDialog.Builder(view.context)

            // Same dialog as onJsAlert, but with different listener numbers so the confirm buttons
            // are told apart from the alert buttons.
            dialog.setMessage(message)
                .setPositiveButton("OK",
                    JsResultClickListener(
                        result,
                        2
                    )
                )
                .setNegativeButton("Cancel",
                    JsResultClickListener(
                        result,
                        3
                    )
                )
                .setCancelable(false)
                .show()

            return true
        }
        return false
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        if (view != null && url != null && message != null && result != null) {
            try {
                // The message must be a JSON object with string fields domain, api and params; a
                // missing field throws JSONException.
                val jsonData = JSONObject(message)
                val domain = jsonData.getString("domain")
                if (domain == "feedback") {
                    val api = jsonData.getString("api")
                    val params = jsonData.getString("params")
                    // The prompt result is handed to the dispatcher, and its return value decides
                    // whether WebView treats the prompt as handled.
                    val handled = dispatcher.dispatch(domain, api, params, DispatchLambda(2, result))
                    Log.d(tag, "Dispatch result: $handled")
                    return handled
                } else {
                    Log.d(tag, "Error domain: $domain")
                }
            } catch (e: JSONException) {
                // Malformed or incomplete messages are logged and return false, as does a domain
                // other than feedback.
                Log.d(tag, "Error json data: $e")
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 选择文件
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        Log.w(
            tag,
            "show file chooser, $fileChooserParams"
        )
        // The chooser request is only logged; handling is left to the base WebChromeClient.
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }
}
