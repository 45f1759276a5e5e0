package app.web.bridge

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import app.callback.BridgeCallback
import app.jsbridge.JsEvaluator
import app.webscreen.WebContent
import app.webscreen.WebScreenWithTopBar
import com.ixsavo.web.ui.bridge.BridgeWebActivity
import kotlinx.coroutines.launch

/**
 * A bridge page: the page's WebView, with the loading layer until the page reports it has
 * rendered (or 10 s have passed), under a top bar when [withTopBar] is set. The page drives the
 * bar through its bridge (title, left and right buttons) and may take over system back; both are
 * handed to the bridge as its [BridgeCallback], and its calls are answered through [JsEvaluator].
 * A left "back" button acts as system back; any other button is sent to the page as an event.
 */
@Composable
fun BridgeScreen(activity: BridgeWebActivity, withTopBar: Boolean) {
    val viewModel = activity.bridgeConfig
    val scope = rememberCoroutineScope()
    val interceptBack = rememberSaveable { mutableStateOf(false) }
    BackHandler(enabled = interceptBack.value) { scope.launch { handleSystemBack(activity) } }
    val leftIcons = remember { mutableStateOf(emptyList<String>()) }
    val title = rememberSaveable { mutableStateOf(viewModel.params.title) }
    val rightIcons = remember { mutableStateOf(emptyList<String>()) }
    val rendered = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        viewModel.bridgeService.ui = BridgeCallback(activity, leftIcons, title, rightIcons, interceptBack, rendered)
        viewModel.bridgeService.evaluator = JsEvaluator(activity, viewModel)
    }
    LaunchedEffect(Unit) { showAfterDelay(rendered) }
    val loading: @Composable BoxScope.() -> Unit = { BridgeWebViewContent(activity, rendered) }
    if (withTopBar) {
        WebScreenWithTopBar(
            webState = viewModel.webView,
            topTitle = title.value,
            topBarHeight = 48f,
            trailingContent = loading,
            leadingContent = { BridgeTopBarContent(activity, rightIcons) },
            topBarNavigation = {
                BridgeNavIcons(leftIcons.value) { name, data ->
                    if (name == "back") activity.onBackPressedDispatcher.onBackPressed()
                    else activity.dispatchEventToBridge(name, data)
                }
            },
        )
    } else {
        WebContent(viewModel.webView, loading)
    }
}
