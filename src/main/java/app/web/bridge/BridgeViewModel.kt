/*
 * Prepares one bridge page. It finds and installs the registered bridge plugin, reads the page
 * parameters from saved state, and takes a cached web view state for the page URL. It then builds
 * a WebBridge over that state. The steps must run in this order: the bridge needs the web view
 * state, and the collector launched last uses both.
 */
package app.web.bridge

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bridge.BridgeParams
import app.jsbridge.WebBridge
import plugin.PluginManager
import app.ui4.BridgeWebViewState
import app.ui4.Bridge as WebViewOptions
import app.ui4.WebViewStateCache
import web.RegistryModule as BridgeWebPlugin
import kotlinx.coroutines.launch

class BridgeViewModel(arguments: SavedStateHandle) : ViewModel() {
   val params: BridgeParams
   val webView: BridgeWebViewState
   val bridgeService: WebBridge

   init {
         // Throws if no registered plugin has this type, so setup stops before any web view is
         // obtained.
         val plugin = PluginManager.registeredPlugins.firstOrNull { it is BridgeWebPlugin }
               ?: throw IllegalStateException("No IPlugin of ${BridgeWebPlugin::class} was found! Has you register it?")
         PluginManager.installPlugin(plugin)
         // Fails early if the plugin's service was never initialized
         (plugin as BridgeWebPlugin).bridgeWebService

         params = arguments.get<BridgeParams>("params") ?: throw IllegalStateException("params is null")
         webView = WebViewStateCache.obtain(WebViewOptions(params.url)) as BridgeWebViewState
         bridgeService = WebBridge(this::viewModelScope, webView::awaitWebView)
         webView.closeWindowHandler = { }
         viewModelScope.launch { dispatchInitialEvent(this@BridgeViewModel) }
   }

   override fun onCleared() {
         webView.close()
   }
}
