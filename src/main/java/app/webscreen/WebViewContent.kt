package app.webscreen

import android.content.MutableContextWrapper
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.ui4.WebViewState

/**
 * Shows [webState]'s WebView (built by the state, kept across configuration changes): it is moved
 * into this composition with the hosting activity as its context, a thin progress bar runs along
 * the top while the page loads, and system back steps back through the page history first.
 * [backgroundColor] is an ARGB colour for the WebView; 0 keeps the state's own white.
 */
@Composable
fun WebViewContent(webState: WebViewState, modifier: Modifier, backgroundColor: Long) {
    val webView = webState.webView
    Box(modifier = modifier) {
        if (webView != null) {
            AndroidView(
                factory = { context ->
                    (webView.parent as? ViewGroup)?.removeView(webView)
                    (webView.context as? MutableContextWrapper)?.baseContext = context
                    if (backgroundColor != 0L) webView.setBackgroundColor(backgroundColor.toInt())
                    webView
                },
                modifier = Modifier.matchParentSize(),
            )
        }
        val progress = webState.progress.intValue
        if (progress in 1..99) {
            LinearProgressIndicator(
                progress = { progress / 100f },
                modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
            )
        }
    }
    BackHandler(enabled = webState.canGoBackState.value) { webState.goBackAction() }
}
