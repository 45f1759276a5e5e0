/*
 * Runs a bridge request from the page and produces the reply to send, or null for no reply. The
 * name is first looked up among plain functions, then among handlers, which are dispatched by
 * their type. A handler runs only when an evaluator is present, and any plugin it needs is found
 * among the registered ones and installed before use.
 */
package app.jsbridge

import app.bridge.GetSystemConfigMethod
import app.bridge.InvokeClientPayMethod
import app.bridge.OnHandleUriMethod
import app.bridge.SetSystemConfigMethod
import app.bridge.SyncStatusBlankCheck
import app.bridge.TrackLogMethod
import app.device3.DevicePlugin
import app.jsapi.FailureResult
import app.jsapi.JsResult
import app.jsapi.SuccessResult
import app.bridge.SyncStatusHandler
import protocol.BridgeMessage
import app.stacktrace.Logger2
import app.ui3.JsonUtils
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import plugin.PluginManager
import plugin.deeplink.DeepLinkPlugin

private const val TAG = "BasicJSBridge"

internal suspend fun WebBridge.dispatchJsMethod(contract: BridgeMessage): JsResult? = coroutineScope {
    // A name registered as a function wins over a handler of the same name.
    val function = jsFunctions.functions.get(contract.name)
    if (function != null) {
        // Args are parsed from their string form into a new JSONObject before each call.
        return@coroutineScope function(JSONObject(contract.args.toString()))
    }

    val jsHandler = jsHandlers.handlers[contract.name] ?: run  {
        Log.w("[${Logger2.prefix}][$TAG]", "unknown JS method: $contract")
        return@coroutineScope null
    }
    val args = JSONObject(contract.args.toString())
    // Without an evaluator no handler runs and the page gets no reply.
    val evaluator = this@dispatchJsMethod.evaluator ?: return@coroutineScope null
    when (jsHandler) {
        is SyncStatusHandler -> jsHandler.handle(evaluator.viewModel.params.referSource, args) as JsResult
        is OnHandleUriMethod -> {
            val uri = JsonUtils.getString(args, "uri")
            if (uri != null) {
                // error() throws IllegalStateException when no DeepLinkPlugin is registered;
                // installPlugin is called on every request before the link is handled.
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is DeepLinkPlugin }
                    ?: error("No IPlugin of ${DeepLinkPlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                (plugin as DeepLinkPlugin).handleLink(evaluator.activity, uri)
                // A handled link sends no reply; a missing uri gets FailureResult(3).
                null
            } else {
                FailureResult(3)
            }
        }
        is SetSystemConfigMethod -> {
            // only the first key of the request is handled
            val i = args.keys()
            if (!i.hasNext()) {
                FailureResult(3)
            } else {
                val key = i.next()
                val value = args.get(key)
                when (key) {
                    "wol" -> {
                        // Only a JSON boolean is accepted, so {"wol":"true"} gets FailureResult(3)
                        // while {"wol":true} gets SuccessResult.
                        val status = value as? Boolean
                        if (status != null) {
                            val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                                ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                            PluginManager.installPlugin(plugin)
                            (plugin as DevicePlugin).wolService.setWolEnabled(status)
                            SuccessResult()
                        } else {
                            FailureResult(3)
                        }
                    }
                    else -> null
                }
            }
        }
        is GetSystemConfigMethod -> {
            // Example: {"value":["wol","other"]} replies with {"wol":<current setting>}; unknown
            // names are skipped, and a missing value array gets FailureResult(3).
            val array = JsonUtils.getJsonArray(args, "value")
            val names = if (array != null) {
                buildList<String> {
                    for (index in 0 until array.length()) {
                        add(array.getString(index))
                    }
                }
            } else {
                null
            }
            if (names != null) {
                val result = JSONObject()
                for (i in names) {
                    when (i) {
                        "wol" -> {
                            val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                                ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                            PluginManager.installPlugin(plugin)
                            result.put(i, (plugin as DevicePlugin).wolService.isWolEnabled())
                        }
                    }
                }
                SuccessResult(result)
            } else {
                FailureResult(3)
            }
        }
        is InvokeClientPayMethod -> {
            // The channel is read but not used; every pay request fails with FailureResult(2).
            JsonUtils.getString(args, "channel")
            Log.w("[${Logger2.prefix}][ClientPayHandler]", "cannot invoke pay: $args")
            FailureResult(2)
        }
        is TrackLogMethod -> {
            // The check runs in GlobalScope, so it is not cancelled with this scope and dispatch
            // returns without waiting; the page gets no reply.
            GlobalScope.launch {
                SyncStatusBlankCheck(args).check()
            }
            null
        }
        // Handlers of other types registered with the bridge service get no reply.
        else -> null
    }
}
