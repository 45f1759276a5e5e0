package web.page

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import app.callback.BridgeCallback
import app.jsbridge.JsEvaluator
import app.web.bridge.BridgeNavIcons
import app.webscreen.WebScreenWithTopBar
import com.ixsavo.web.ui.normal.WebActivity
import kotlinx.coroutines.launch

/**
 * The plain web page: the top bar with the page's title (the one its bridge set, else the "title"
 * extra, else the title the page reports) and a navigation button that runs [onBack], over the
 * page's WebView. [variant] is 0 on wide layouts, where the page opens as a panel and the button
 * closes it (✕), and 1 on phones, where it is a back arrow. As on a bridge page (BridgeScreen), the
 * page may set the bar's left and right buttons (a left "back" acts as back, any other button is
 * sent to the page as an event) and take over system back, which then reaches it as "systemBack".
 */
@Composable
fun WebPageContent(onBack: ActionResult, activity: WebActivity, variant: Int) {
    val viewModel = ViewModelProvider(activity)[WebPageViewModel::class.java]
    // The page's bridge methods act on this screen and answer through the page's WebView.
    val scope = rememberCoroutineScope()
    val interceptBack = rememberSaveable { mutableStateOf(false) }
    BackHandler(enabled = interceptBack.value) { scope.launch { viewModel.bridgeService.dispatchEvent("systemBack", null) } }
    val leftIcons = remember { mutableStateOf(emptyList<String>()) }
    val navTitle = remember { mutableStateOf("") }
    val rightIcons = remember { mutableStateOf(emptyList<String>()) }
    LaunchedEffect(Unit) {
        viewModel.bridgeService.ui = BridgeCallback(
            activity, leftIcons, navTitle, rightIcons, interceptBack, mutableStateOf(false),
        )
        viewModel.bridgeService.evaluator = JsEvaluator(activity, viewModel.webView)
    }
    val title = navTitle.value.ifEmpty { viewModel.title.ifEmpty { viewModel.webView.title.value.orEmpty() } }
    WebScreenWithTopBar(
        webState = viewModel.webView,
        topTitle = title,
        leadingContent = { BridgeNavIcons(rightIcons.value) { name, data -> scope.launch { viewModel.bridgeService.dispatchEvent(name, data) } } },
        topBarNavigation = {
            if (leftIcons.value.isNotEmpty()) {
                BridgeNavIcons(leftIcons.value) { name, data ->
                    if (name == "back") onBack() else scope.launch { viewModel.bridgeService.dispatchEvent(name, data) }
                }
            } else Text(
                text = if (variant == 0) "\u2715" else "\u2190",
                fontSize = 20.sp,
                modifier = Modifier.clickable { onBack() }.padding(8.dp),
            )
        },
    )
}
