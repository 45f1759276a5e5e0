/*
 * Forwards WebView chrome events into a shared WebViewState. Progress, title, close and file
 * chooser events update its observable fields or call its optional handlers, and console output is
 * logged. With StateViewClient it decides when the state becomes ready.
 */
package app.ui4

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

class StateChromeClient(val state: WebViewState): WebChromeClient() {

    override fun onCloseWindow(window: WebView?) {
        state.closeWindowHandler?.invoke()
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage == null) return false
        // Non-debug messages are logged and debug ones are dropped, but both return true, so the
        // WebView treats them as handled.
        if (consoleMessage.messageLevel() != ConsoleMessage.MessageLevel.DEBUG) {
            Log.i("[${Logger2.prefix}][WebViewState.consoleMessage]", "\n\tmessageLevel:${consoleMessage.messageLevel()}\n\tmessage:${consoleMessage.message()}\n\tlineNumber:${consoleMessage.lineNumber()}\n\tsourceId:${consoleMessage.sourceId()}")
        }
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        state.progress.intValue = newProgress
        if (newProgress == 100) {
            Log.i("[${Logger2.prefix}][WebViewState]", "onProgress $newProgress")
            // Ready is set only if the view client has already marked the page loaded; otherwise
            // that client's later syncLoadState sees progress 100 and sets it.
            state.ready.value = state.pageLoaded
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        state.title.value = title
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        if (webView == null) {
            return false
        }
        if (filePathCallback == null) {
            return false
        }
        if (fileChooserParams == null) {
            return false
        }
        val types = fileChooserParams.getAcceptTypes()!!
        Logger2.i("show file chooser, ${types.joinToString()}")
        // With no handler set this returns false and no chooser is shown. The handler gets the
        // accept types and a function that delivers the chosen URIs.
        return state.fileChooserHandler?.invoke(types, filePathCallback::onReceiveValue) ?: false
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // Falls back to a blank 50x50 bitmap when the platform gives no poster.
        return super.getDefaultVideoPoster() ?: Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
    }
}
