/*
 * Mirrors page navigation events into a WebViewState. A page start records the URL and clears the
 * load flags. A finish, a main-frame error or an SSL error on the current URL marks the page
 * loaded. Readiness needs both this loaded flag and full progress from StateChromeClient, and
 * whichever arrives last sets it. Navigation can be intercepted through the state's override
 * handler.
 */
package app.ui4

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

class StateViewClient(val state: WebViewState): WebViewClient() {

    /**
     * Marks the page loaded and sets ready once the page has finished or progress is 100. For
     * example, a main-frame error arriving after progress 100 sets ready at once.
     */
    private fun syncLoadState() {
        state.pageLoaded = true
        if (state.pageFinished.value || (state.progress.intValue == 100)) {
            state.ready.value = true
        }
        state.updateCanGoBack()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.i("[${Logger2.prefix}][WebViewState]", "onPageFinished $url")
        state.pageFinished.value = true
        state.loadingFlow.value = true
        syncLoadState()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.i("[${Logger2.prefix}][WebViewState]", "onPageStarted $url")
        state.currentUrl.value = url
        // Clears the finish and loaded flags for the new page.
        state.pageFinished.value = false
        state.loadingFlow.value = false
        state.pageLoaded = false
        state.updateCanGoBack()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The base implementation cancels the request, so the page does not go on past an SSL
        // error.
        super.onReceivedSslError(view, handler, error)
        // Only an error on the view's own URL settles the load; other SSL errors are only logged.
        if (error?.url == view?.url) {
            syncLoadState()
        }
        if (error != null) {
            val errStr = when (error.primaryError) {
                SslError.SSL_DATE_INVALID -> "SSL_DATE_INVALID"
                SslError.SSL_EXPIRED      -> "SSL_EXPIRED"
                SslError.SSL_IDMISMATCH   -> "SSL_IDMISMATCH"
                SslError.SSL_INVALID      -> "SSL_INVALID"
                SslError.SSL_NOTYETVALID  -> "SSL_NOTYETVALID"
                SslError.SSL_UNTRUSTED    -> "SSL_UNTRUSTED"
                else                      -> "unknown, code:${error.primaryError}"
            }
            Log.w("[${Logger2.prefix}][WebViewState]", "onReceivedSslError: \nurl:${error.url}\nerror:$errStr\n${error.certificate}")
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only main-frame failures count toward readiness.
        if (request.isForMainFrame) {
            syncLoadState()
        }
        super.onReceivedError(view, request, error)
        Log.w("[${Logger2.prefix}][WebViewState]", "onReceivedError: \nrequest:\n\turl:${request.url}\n\tisForMainFrame:${request.isForMainFrame}\n\tmethod:${request.method}\n\thasGesture:${request.hasGesture()}\nerror:${runCatching { error.description }.getOrNull()}")
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri: Uri = request.url ?: return false
        // A handler returning true takes over the navigation, so the WebView does not load it;
        // otherwise the default behaviour decides.
        val handled = state.urlOverrideHandler?.invoke(view, uri) ?: false
        return if (handled) {
            true
        } else super.shouldOverrideUrlLoading(view, request)
    }
}
