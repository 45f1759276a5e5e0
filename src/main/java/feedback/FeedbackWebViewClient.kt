/*
 * Tracks WebView page loads for a feedback session and reports them as analytics events.
 * onPageStarted stamps a start time. onPageFinished reports the time elapsed since then, with the
 * previous and current path, and onReceivedError reports a failure with the same start time and
 * may close the page. lastUrl carries the last reported path from one event to the next, so each
 * event records where the user came from.
 */
package feedback

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core2.DispatchAdapter
import hybrid.HybridConfig as FeedbackSession
import app.analytics.EventLogger
import app.analytics.PageLoadErrorEvent
import app.analytics.PageShownTimeEvent

class FeedbackWebViewClient(private val feedbackBinding: FeedbackSession, private val config: DispatchAdapter) :
    WebViewClient() {

      //用来记录 H5 打开的时间
    private var pageStartTime: Long = 0
    /**
     * Starts empty, so the first event reports an empty previous path.
     */
    private var lastUrl = ""

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // A null error yields the text "null" here and in the message below.
        val code = error?.errorCode.toString()
        val statusCode = "page error: $code"
        FBDebugUtils.debugPrint(statusCode)
        // Requests without a path are logged as "/main".
        val url = request?.url?.path ?: "/main"
        EventLogger.submit(
            PageLoadErrorEvent(
                config.target as FeedbackClientConfig,
                pageStartTime,
                lastUrl,
                url,
                "error code: ${error?.errorCode}, error msg: ${error?.description}"
            )
        )
        lastUrl = url
        // The page is closed only for a main-frame request when an error object is present; a null
        // error is still logged, as "null".
        if (request?.isForMainFrame != false) error?.apply {
            feedbackBinding.activityHolder.closePageBeforeSetContent(errorCode, description)
        }
        super.onReceivedError(view, request, error)
    }

    /**
     * Left empty and without a super call, so this deprecated overload adds no handling of its
     * own.
     */
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
    }

    override fun onPageCommitVisible(
        view: WebView?,
        url: String?
    ) {
        val statusCode = "page commit: $url"
        FBDebugUtils.debugPrint(statusCode)
        super.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?
    ) {
        val pageUrl = "page finished: $url"
        FBDebugUtils.debugPrint(pageUrl)
        // Blank urls and about:blank are skipped without an event and leave lastUrl unchanged.
        if (url.isNullOrEmpty() || url.isBlank() || url == "about:blank") return
        // Keep only the part of the url from its last '/'
        val path = url.substring(url.lastIndexOf('/'))
        // For example, a start at 1000 ms and a finish at 1450 ms report 450 ms.
        val currentTime = System.currentTimeMillis()
        EventLogger.submit(
            PageShownTimeEvent(
                config.target as FeedbackClientConfig,
                pageStartTime,
                currentTime - pageStartTime,
                lastUrl,
                path
            )
        )
        lastUrl = path
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        // Only the start time is recorded here; lastUrl changes only when an event is reported.
        pageStartTime = System.currentTimeMillis()
    }
}
