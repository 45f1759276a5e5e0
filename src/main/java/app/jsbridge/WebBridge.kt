package app.jsbridge

import android.webkit.WebView
import app.jsbridge.JsEvaluator as GestureHolder
import app.stacktrace.Logger2
import app.ui3.getJsonArray as jsonArrayAt
import app.ui3.getString as stringAt
import app.util2.ClipboardUtil
import app.util2.ContextUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject
import protocol.BridgeMessage
import response.BridgeError
import response.BridgeResponse
import response.BridgeResult
import app.callback.BridgeCallback as WebPageController

/**
 * Serves JavaScript requests from a WebView page by method name. Each dispatched message is
 * handled in a new coroutine launched from getScope. Names found in the handlers table run here,
 * with params converted to an org.json JSONObject, and any other name goes to
 * handleRegistryRequest. A handler's result is passed to evaluator together with the message's
 * callback. Most handlers act through ui and answer null when it is unset. dispatchEvent works in
 * the other direction, calling the page's window.ReceivedClientEvent on the main thread.
 */
class WebBridge(
    private val getScope: () -> CoroutineScope,
    private val getWebView: suspend () -> WebView
) : BaseBridge() {
    private val registry by lazy { HeaderParams() }
    /**
     * Keys are the method names a page may send. Each value takes the params object and returns
     * the response for the callback, or null.
     */
    private val handlers = mapOf(
        "onClose" to ::onClose,
        "getTicket" to ::getTicket,
        "onCopy" to ::onCopy,
        "getHeaderParams" to ::getHeaderParams,
        "setNavConfig" to ::setNavConfig,
        "getOriginUIConfig" to ::getOriginUIConfig,
        "setOriginUIConfig" to ::setOriginUIConfig,
        "sendRenderFinishEvent" to ::sendRenderFinishEvent
    )
    var evaluator: GestureHolder? = null

    /** Functions registered for this bridge alone; they answer before the app-wide handlers. */
    val jsFunctions = JsFunctions()

    /** The app-wide bridge methods (app.bridge.api.BridgeMethod) registered with the "web" module. */
    val jsHandlers: web.HandlerRegistry
        get() {
            // Each read of this property looks the module up again and calls installPlugin on it
            // before returning its service.
            val module = plugin.PluginManager.registeredPlugins.firstOrNull { it is web.RegistryModule }
                ?: error("No IPlugin of ${web.RegistryModule::class} was found! Has you register it?")
            plugin.PluginManager.installPlugin(module)
            return (module as web.RegistryModule).bridgeWebService
        }

    /** The page's WebView, once it exists. */
    suspend fun webViewProvider(): WebView = getWebView()
    var ui: WebPageController? = null

    override fun dispatch(contract: BridgeMessage) {
        // getScope is called once per message, and execute returns without waiting for the handler
        // to finish.
        getScope().launch {
            handleJsRequest(contract)
        }
    }

    /**
     * 主动通知JS事件
     * @param eventName JS侧的事件名
     * @param data 要传递的数据对象
     */
    suspend fun dispatchEvent(eventName: String, data: JSONObject?): Any {
        // For eventName pageShow and data {"a":1}, this builds 'pageShow',{"a":1}. With null data,
        // only the quoted name is passed.
        val jsonData = buildString {
            append("'$eventName'")
            data?.let {
                append(",")
                append(it.toString())
            }
        }
        val webView = getWebView()
        // evaluateJavascript must run on the main thread, so only the WebView lookup happens in
        // the caller's context.
        return withContext(Dispatchers.Main) {
            webView.evaluateJavascript("window.ReceivedClientEvent($jsonData)", null)
        }
    }

    private suspend fun handleJsRequest(contract: BridgeMessage) {
        try {
            val method = contract.method
            // A message with null params is dropped, including one that would have gone to
            // handleRegistryRequest.
            val params = contract.params ?: return
            val handler = handlers[method] ?: return handleRegistryRequest(contract)
            // Params that are not a JSON object, such as an array, reach the handler as an empty
            // JSONObject.
            val json = if (params is JsonObject) JSONObject(params.toString()) else JSONObject()
            val result = handler.invoke(json)
            // If the message has no callback or no evaluator is set, the result is discarded.
            contract.callback?.let {
                evaluator?.evaluate(it, result)
            }

        } catch (e: Exception) {
            Logger2.d("JSBridge", "handleJsRequest error:${contract.method}", e)
        }
    }

    private suspend fun onClose(json: JSONObject): BridgeResponse? {
        ui?.let {
            it.activity.finish()
        }
        return null
    }

    private suspend fun getTicket(json: JSONObject): BridgeResponse? {
        return ui?.getTicket()
    }

    private suspend fun onCopy(json: JSONObject): BridgeResponse? {
        // A missing text is the only case answered with BridgeError. Otherwise the answer is null,
        // and nothing is copied while ui is unset.
        val text = json.stringAt("text") ?: return BridgeError()
        if (ui != null) {
            ClipboardUtil.copyToClipboard(text)
        }
        return null
    }

    private suspend fun getHeaderParams(json: JSONObject): BridgeResponse? {
        // Header values are returned only once registry reports itself complete; until then the
        // page gets BridgeError.
        if (registry.isComplete()) {
            return BridgeResult(registry.getHeader(false))
        }
        return BridgeError()
    }

    private suspend fun setNavConfig(json: JSONObject): BridgeResponse? {
        val buttons = json.jsonArrayAt("left_icon")
        val title = json.stringAt("title")
        val meneButtons = json.jsonArrayAt("right_icon")
        // title is required. left_icon and right_icon may be missing, and a missing one sets that
        // side's icons to an empty list.
        if (title == null) {
            return BridgeError()
        }
        val ui = ui ?: return null
        val leftIcons = buttons?.let { array ->
            List(array.length()) { i -> array.getString(i) }
        } ?: emptyList()
        val rightIcons = meneButtons?.let { array ->
            List(array.length()) { i -> array.getString(i) }
        } ?: emptyList()
        ui.leftIcons.value = leftIcons
        ui.title.value = title
        ui.rightIcons.value = rightIcons
        return BridgeResult()
    }

    private suspend fun getOriginUIConfig(json: JSONObject): BridgeResponse? {
        ui?.let {
            return BridgeResult(JSONObject().apply {
                put("interceptSystemBack", it.interceptSystemBack.value)
                put("safeArea", JSONObject().apply {
                    val context = ContextUtil.getApplication()
                    // Both bar heights are read from the platform's dimension resources in pixels,
                    // and each falls back to 0 when its resource id is not found.
                    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                    val statusBarHeight = if (resourceId > 0) {
                        context.resources.getDimensionPixelSize(resourceId)
                    } else 0
                    put("top_bar_height", statusBarHeight)
                    val context2 = ContextUtil.getApplication()
                    val resourceIdx = context2.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    val navigationBarHeight = if (resourceIdx > 0) {
                        context2.resources.getDimensionPixelSize(resourceIdx)
                    } else 0
                    put("bottom_bar_height", navigationBarHeight)
                })
                put("isPad", ContextUtil.isTablet(ContextUtil.getApplication()))
            })
        }
        return null
    }

    private suspend fun setOriginUIConfig(json: JSONObject): BridgeResponse? {
        ui?.let {
            // A missing key defaults to the current value, so nothing is written and the page
            // still gets BridgeResult.
            val result = json.optBoolean("interceptSystemBack", it.interceptSystemBack.value)
            if (result != it.interceptSystemBack.value) {
                it.interceptSystemBack.value = result
            }
            return BridgeResult()
        }
        return null
    }

    private suspend fun sendRenderFinishEvent(json: JSONObject): BridgeResponse? {
        ui?.let {
            // Render completion is signalled by calling close on the controller, and the page
            // receives an empty BridgeResult.
            it.close()
            return BridgeResult()
        }
        return null
    }
}
