/*
 * Builds a web page's state from saved arguments, passes the page's bridge messages to a
 * WebBridge, and closes the web view when cleared. The init blocks and property initializers run
 * top to bottom, so webView exists before bridgeService binds to it.
 */
package web.page

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jsbridge.WebBridge
import app.ui4.Normal as NormalParams
import app.ui4.NormalWebViewState
import app.ui4.WebViewStateCache
import kotlinx.coroutines.launch
import plugin.PluginManager
import web.RegistryModule

class WebPageViewModel(arguments: SavedStateHandle) : ViewModel() {
  init {
    // Throws IllegalStateException if no registered plugin is a RegistryModule.
    val module = PluginManager.registeredPlugins.firstOrNull { it is RegistryModule }
      ?: error("No IPlugin of ${RegistryModule::class} was found! Has you register it?")
    PluginManager.installPlugin(module)
    // Fails if the module's bridgeWebService has not been set yet
    (module as RegistryModule).bridgeWebService
  }

  /**
   * Missing arguments fall back to an empty title and no-animation resources.
   */
  val title: String = arguments.get<String>("title") ?: ""
  val webView: NormalWebViewState

  val enterAnimRes = arguments.get<Int>("enter_anim_res") ?: com.ixsavo.app.R.anim.web_page_no_anim
  val exitAnimRes = arguments.get<Int>("exit_anim_res") ?: com.ixsavo.app.R.anim.web_page_no_anim

  init {
    val url = arguments.get<String>("url") ?: error("url is null")
    // initialize params
    WebViewStateCache.mainQueue
    val param = NormalParams(url)
    webView = WebViewStateCache.obtain(param) as NormalWebViewState
    // Returns true for URIs not starting with http, such as tel:123, while https links give false.
    webView.urlOverrideHandler = { _, uri -> !uri.toString().startsWith("http") }
  }

  /** The page's bridge methods; what the page posts to its bridge object is handed on here, in order. */
  val bridgeService = WebBridge(this::viewModelScope, webView::awaitWebView)

  init {
    // Collection stops when viewModelScope is cancelled as the ViewModel is cleared.
    viewModelScope.launch { webView.bridge.flow.collect { bridgeService.dispatch(it) } }
  }

  override fun onCleared() {
    webView.close()
  }
}
