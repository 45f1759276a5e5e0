/*
 * Sends the boot request for the cloud PC when this state receives message 1, then routes the
 * state machine from the reply. The request body holds the force-boot flag and, when a launch app
 * is set, a BootLaunchApp whose params are the room options loaded through the DevicePlugin,
 * encoded as a JSON list. A success moves to CheckDeviceHandler with message 0. Error codes choose
 * between BootingDeviceState with message 3, SpeedTestStateHandler with message 2, or the
 * destination, and failures are reported through sendAction. Leaving the state launches
 * onBootDeviceExit.
 */
package app.obnodex.boot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.os.Message
import androidx.lifecycle.lifecycleScope
import app.network3.AppError as ApiError
import app.network3.ErrorResponse
import app.network3.SuccessResponse
import api.request.ApiRequest as BootDeviceRequest
import boot.CloudPcBootParams as BootDeviceBody
import json.EmptyData
import json.JsonHolder
import com.ixsavo.cloud.model.BootLaunchApp
import com.tencent.mars.xlog.Log
import app.device.model.AppItem
import app.device3.DevicePlugin
import app.jsonext.getString as optString
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import app.stacktrace.Logger2 as Logger
import plugin.PluginManager
import statemachine.LoggingState

/**
 * 开机
 */
class BootDeviceState(
    private val controller: ObnoDexBootProcess
) : LoggingState("${controller.name}.BootDevice") {

    /**
     * onBootDeviceExit runs in a coroutine on the fragment's lifecycle scope, so exit does not
     * wait for it and it is cancelled if that scope is destroyed.
     */
    override fun exit() {
        super.exit()
        controller.fragment.lifecycleScope.launch {
            controller.onBootDeviceExit()
        }
    }

    /**
     * Returns true for what == 1 as soon as the coroutine is launched, before the request has
     * finished; any other message returns false, marking it unhandled.
     */
    override fun processMessage(msg: Message): Boolean {
        super.processMessage(msg)

        // 1: boot request
        if (msg.what == 1) {
            controller.fragment.lifecycleScope.launch {
                val deviceId = controller.deviceId
                val bootParams = controller.bootParams
                // Without boot params there is no force boot and no launch app.
                val forceBoot = bootParams?.forceBootWhenTooLessCoin ?: false
                // When the params carry no launch app, app stays null and the body is sent without
                // one.
                val app = bootParams?.launchApp?.let {
                    // This throws IllegalStateException when no DevicePlugin is registered, so the
                    // coroutine fails before any request or transition.
                    val devicePluginIPlugin = PluginManager.registeredPlugins.firstOrNull { plugin -> plugin is DevicePlugin }
                        ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                    PluginManager.installPlugin(devicePluginIPlugin)
                    val cdOption = (devicePluginIPlugin as DevicePlugin).deviceConfigService.loadRoomInfo(it)

                    val type = it.launchConfig ?: "" // the app's launch config says how the cloud PC starts it
                    val name = it.name ?: ""
                    // list is null when loadRoomInfo returns null or has no options, and the
                    // nullable serializer then encodes it as the JSON literal null.
                    val list = cdOption?.options?.map { item ->
                        LaunchParamItem(item.name, item.value, item.label)
                    }
                    val param = try {
                        JsonHolder.json.encodeToString(ListSerializer(LaunchParamItem.serializer()).nullable, list)
                    } catch (e: Exception) {
                        Logger.error("JsonIO", list!!::class.simpleName ?: "", e)
                        ""
                    }

                    BootLaunchApp(type, name, param)
                }
                val req = BootDeviceBody(forceBoot, app)
                val request = BootDeviceRequest(deviceId, req)

                // The request runs on the IO dispatcher; only SuccessResponse and ApiError are
                // handled, so any other result type leaves the state unchanged.
                when (val res = withContext(Dispatchers.IO) { ApiResultFetcher(request).fetch() }) {
                    is SuccessResponse<*> -> {
                        // The cast throws ClassCastException when the success data is not
                        // EmptyData, and the transition is then skipped.
                        res.data as EmptyData
                        controller.transitionTo(CheckDeviceHandler::class.java)
                        controller.sendMessage(0)
                    }
                    is ApiError -> {
                        val tag = controller.tag
                        val message = "boot error: ${res.code}, ${res.message}"
                        Log.i("[${Logger.prefix}][$tag]", message)
                        when (res.code) {
                            // 4020 hands over to boot-info polling, and 4026 hands over to the
                            // speed test with message 2.
                            4020 -> {
                                controller.transitionTo(BootingDeviceState::class.java)
                                // 3: request boot info
                                controller.sendMessage(3)
                            }
                            4026 -> {
                                controller.transitionTo(SpeedTestStateHandler::class.java)
                                controller.sendMessage(2)
                            }
                            4017 -> {
                                controller.transitionToDestination()
                            }
                            4024 -> {
                                controller.transitionToDestination()
                            }
                            // Only an ErrorResponse carries the response object. Its
                            // balance_alert_text, or an empty string, becomes the failure text,
                            // and the destination is reached in either case.
                            4035 -> {
                                val ret = res as? ErrorResponse
                                if (ret != null) {
                                    val text = ret.response?.optString("balance_alert_text", "")
                                    controller.sendAction(ObnoDexBootProcess.ACTION_BOOT_FAIL, ret.code, text ?: "")
                                }
                                controller.transitionToDestination()
                            }
                            else -> {
                                // Every other code reports the server's own code and message with
                                // the failure action.
                                controller.sendAction(ObnoDexBootProcess.ACTION_BOOT_FAIL, res.code, res.message)
                                controller.transitionToDestination()
                            }
                        }
                    }
                }
            }
            return true
        }

        return false
    }
}
