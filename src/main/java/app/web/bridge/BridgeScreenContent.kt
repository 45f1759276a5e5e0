package app.web.bridge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ixsavo.web.ui.bridge.BridgeWebActivity
import device.DeviceInfo
import webview.WebViewContent

// Shows the web view, passing the negated state flag.
@Composable
internal fun BridgeWebViewContent(activity: BridgeWebActivity, state: State<Boolean>) {
      WebViewContent.showWebView(!state.value, activity.getBridgeConfig().webView)
}

/**
 * Each name and data pair reported by the list is sent to the bridge as an event.
 */
@Composable
internal fun BridgeTopBarContent(activity: BridgeWebActivity, state: State<List<Any?>>) {
      DeviceInfo.showList(state.value) { name, data ->
            activity.dispatchEventToBridge(name, data)
      }
}
