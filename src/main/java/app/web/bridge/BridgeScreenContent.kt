/*
 * Composables for the bridge screen: the web view body, and a top bar whose navigation icons send
 * each click's name and data to the activity's bridge dispatch.
 */
package app.web.bridge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ixsavo.web.ui.bridge.BridgeWebActivity
import webview.showWebView

// Shows the web view, passing the negated state flag.
@Composable
internal fun BridgeWebViewContent(activity: BridgeWebActivity, state: State<Boolean>) {
      showWebView(!state.value, activity.bridgeConfig.webView)
}

@Composable
internal fun BridgeTopBarContent(activity: BridgeWebActivity, state: State<List<Any?>>) {
      BridgeNavIcons(state.value) { name, data ->
            activity.dispatchEventToBridge(name, data)
      }
}
