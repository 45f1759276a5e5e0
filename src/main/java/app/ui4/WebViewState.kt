/*
 * Holds the observable state of one WebView page and owns the view. It builds the WebView on an
 * application-based context and wires in the two client classes that update its fields. It also
 * exposes actions and handlers for the UI. Subclasses call buildWebView from their own init, after
 * their fields exist, because it calls the overridable configureWebView and contentSource. After
 * close the view is destroyed and webView is null.
 */
package app.ui4

import android.content.MutableContextWrapper
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.stacktrace.Logger2
import app.util2.ContextUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import web.WebNavigator

abstract class WebViewState(
    open val params: ContentSource
) : AutoCloseable {

    open fun contentSource(): ContentSource = this.params

    val title = mutableStateOf<String?>(null)

    val hasError = mutableStateOf(false)

    val ready = mutableStateOf(false)
    val loadingFlow = MutableStateFlow(false)

    val progress = mutableIntStateOf(0)

    /**
     * Plain flag, not observable. StateViewClient sets it and StateChromeClient reads it to decide
     * readiness.
     */
    var pageLoaded = false

    val pageFinished = mutableStateOf(false)

    val canGoBackState = mutableStateOf(false)
    /**
     * Null until bindActions runs, so updateCanGoBack reports false before a view exists.
     */
    private var canGoBack: (() -> Boolean)? = null

    val currentUrl = mutableStateOf<String?>(null)

    var reloadAction = { }

    var goBackAction = { }

    /**
     * Receives the accept types and a callback for the chosen URIs, and returns true when it shows
     * a chooser.
     */
    var fileChooserHandler: ((Array<String>, (Array<Uri>?) -> Unit) -> Boolean)? = null

    var urlOverrideHandler: ((WebView, Uri) -> Boolean)? = null

    var closeWindowHandler: (() -> Unit)? = null

    private val chromeClient = StateChromeClient(this)

    private val viewClient = StateViewClient(this)

    private val webViewHolder = MutableStateFlow<WebView?>(null)

    /** The page's WebView once built (null before, after [close] or when building failed). */
    val webView: WebView? get() = webViewHolder.value

    fun isError(): Boolean = hasError.value

    // Points the WebView's context back at the application so it no longer holds an activity.
    fun fixContextBase() {
        val webView = webViewHolder.value
        // The cast holds because buildWebView creates the view on a MutableContextWrapper.
        if (webView != null) {
            (webView.context as MutableContextWrapper).setBaseContext(webView.context.applicationContext)
        }
    }

    fun bindActions(webView: WebView) {
        reloadAction = webView::reload
        canGoBack = webView::canGoBack
        // Going back changes history, so canGoBackState is refreshed right after.
        goBackAction = {
            webView.goBack()
            updateCanGoBack()
        }
    }

    suspend fun awaitWebView(): WebView {
        // Suspends until a view is set. If building failed the value stays null, and this waits
        // until cancelled.
        return webViewHolder.filterNotNull().first()
    }

    fun isReady(): Boolean {
        return ready.value
    }

    fun updateCanGoBack() = run {
        var result = false
        val action = canGoBack
        if (action != null) {
            result = action.invoke()
        }
        canGoBackState.value = result
        result
    }

    override fun close() {
        // The context is detached before destroy. A second close finds null and does nothing.
        webViewHolder.value?.apply {
            stopLoading()
            fixContextBase()
            destroy()
        }
        webViewHolder.value = null
    }

    fun buildWebView() {
        runCatching {
            // The mutable wrapper lets fixContextBase swap the base context later.
            WebView(MutableContextWrapper(ContextUtil.getApplication().applicationContext)).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setBackgroundColor(Color.White.toArgb())
                webViewClient = viewClient
                webChromeClient = chromeClient

                bindActions(this as WebView)

                configureWebView(this)

                // Goes through contentSource, so a subclass override chooses the start URL.
                loadUrl(this@WebViewState.contentSource().initUrl)
            }
        }.onFailure {
            // On failure the holder ends up null, and hasError lets the UI show an error instead.
            hasError.value = true
            Logger2.d("WebViewState", "buildWebView error", it)
        }.also {
            webViewHolder.value = it.getOrNull()
        }
    }

    open fun configureWebView(web: WebView) {
        WebNavigator.configureWebView(web)
    }

}
