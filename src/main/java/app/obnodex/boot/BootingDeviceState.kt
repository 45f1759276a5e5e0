/*
 * Waits for a cloud PC that is booting or queued, and follows it through two sources at once.
 * Message 3 starts a coroutine that polls the boot info endpoint, turns each HTTP response into an
 * ApiResult and passes each emitted result to the controller's handleBootInfo. While the state is
 * active it also receives room-state pushes: a device info change for this device sends the batch
 * action and goes to the destination when the device is running, and goes to the destination alone
 * when it is no longer starting. enter registers the push listener, and exit removes it and
 * cancels the polling job.
 */
package app.obnodex.boot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.os.Message
import androidx.lifecycle.lifecycleScope
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ApiErrorResponse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.HttpMethod
import app.network3.ErrorNetwork
import app.network3.ErrorParse
import app.network3.SuccessResponse
import app.network3.ErrorUnknown
import app.network3.isFailure
import json.JsonHolder
import com.ixsavo.streamer.push.ObnoDexDeviceInfoChanged
import com.ixsavo.streamer.push.PushUtil
import app.network.DeviceApiRequest as ApiRequest
import app.network3.ApiErrorResponse as ErrorBody
import app.network3.ErrorServer as HttpError
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import app.stacktrace.Logger2 as Logger
import plugin.PluginManager
import app.push.ControlledPushListener
import app.sync.RoomServicePlugin
import app.roomservice.RoomServiceManager
import statemachine.LoggingState
import kotlinx.coroutines.launch

/**
 * 返回开机中，排队中，就进入此状态。等待开机通知
 */
class BootingDeviceState(
    private val controller: ObnoDexBootProcess
) : LoggingState("${controller.name}.BootingDeviceState"),
    ControlledPushListener {

    /**
     * The polling coroutine, replaced on each message 3 and cancelled on exit.
     */
    private var job: Job? = null

    /**
     * Pushes reach onControlledPush only between this registration and the removal in exit. This
     * throws if no RoomServicePlugin is registered, and the cast fails if its roomService is not a
     * RoomServiceManager.
     */
    override fun enter() {
        super.enter()

        val p = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
            ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(p)
        ((p as RoomServicePlugin).roomService as RoomServiceManager).roomState.addListener(this)
    }

    override fun exit() {
        super.exit()
        val p = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
            ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(p)
        ((p as RoomServicePlugin).roomService as RoomServiceManager).roomState.removeListener(this)

        // Cancelling stops the poll at its next suspension point, such as the delay or a
        // withContext switch.
        job?.cancel(null)
    }

    override fun processMessage(msg: Message): Boolean {
        super.processMessage(msg)

        // 3: request boot info
        if (msg.what == 3) {
            // A repeated message 3 cancels the earlier poll first, so only the newest poll keeps
            // running.
            job?.cancel(null)
            job = controller.fragment.lifecycleScope.launch {
                // request boot info
                val url = "/api/v1/cloud_pc/boot_info/${controller.deviceId}"
                val request = ApiRequest(url, HttpMethod.GET)

                // collectLatest cancels a handleBootInfo call that is still running when the next
                // result arrives.
                flow<ApiResult> {
                    // polling is a flag held by the request and is the loop condition. It starts
                    // true and is cleared on an ErrorServer or after too many network failures.
                    val polling = request.polling
                    polling.set(true)
                    // Counts consecutive network failures; every other result resets it to 0.
                    var retry = 0
                    do {
                        val result = withContext(Dispatchers.IO) {
                            withContext(Dispatchers.IO) parse@{
                                // A null response makes the parse block return null, which is
                                // turned into ErrorNetwork below.
                                val response = request.execute() ?: return@parse null
                                val failed = response.isFailure
                                val code = response.code
                                val body = response.body
                                if (failed) {
                                    if (body == null) {
                                        ErrorNoBody(code)
                                    } else if (code != 400 && code != 409 && code != 422 && code != 429) {
                                        body.close()
                                        if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(code) else ErrorUnknown()
                                    } else {
                                        val text = body.string()
                                        var errorBody: ErrorBody? = null
                                        try {
                                            // An empty or unparseable error body yields ErrorParse
                                            // with the HTTP code.
                                            if (text.isNotEmpty()) {
                                                errorBody = JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, text)
                                            }
                                        } catch (e: Exception) {
                                            Logger.error("JsonIO", text, e)
                                        }
                                        // A decoded body becomes ErrorResponse with its code, its
                                        // data or an empty object, and its message.
                                        if (errorBody != null) {
                                            ErrorResponse(
                                                errorBody.code,
                                                JsonObject(errorBody.data ?: emptyMap()),
                                                errorBody.message
                                            )
                                        } else {
                                            ErrorParse(code)
                                        }
                                    }
                                } else {
                                    // 204 and 205 carry no content, so they succeed with an empty
                                    // SuccessResponse and the body is not read.
                                    if (code == 204 || code == 205) {
                                        return@parse SuccessResponse<JsonObject>()
                                    }
                                    if (body != null) {
                                        val source = body.source()
                                        var success: SuccessResponse<JsonObject>? = null
                                        try {
                                            // An exhausted body or a decode failure yields
                                            // ErrorParse.
                                            if (!source.exhausted()) {
                                                success = JsonHolder.json.decodeFromBufferedSource(
                                                    SuccessResponse.serializer(JsonObject.serializer()).nullable,
                                                    source
                                                )
                                            }
                                        } catch (e: Exception) {
                                            Logger.error("JsonIO", e.message ?: "", e)
                                        } finally {
                                            // The source is closed whether decoding succeeded,
                                            // threw or was skipped.
                                            source.close()
                                        }
                                        success ?: ErrorParse(code)
                                    } else {
                                        ErrorNoBody(code)
                                    }
                                }
                            } ?: ErrorNetwork()
                        }

                        when (result) {
                            is SuccessResponse<*> -> {
                                // A success does not end the loop, and the next request is sent at
                                // once with no delay.
                                emit(result)
                                retry = 0
                            }
                            is ErrorNetwork -> {
                                // polling stops once more than three network failures in a row occurred
                                if (polling.getAndSet(++retry <= 3)) {
                                    delay(1000L)
                                }
                            }
                            else -> {
                                // An ErrorServer ends polling without being emitted; any other
                                // result type is emitted and polling continues.
                                if (result is HttpError) {
                                    polling.set(false)
                                } else {
                                    emit(result)
                                }
                                retry = 0
                            }
                        }
                    } while (polling.get())
                }.collectLatest { result ->
                    controller.handleBootInfo(request, result)
                }
            }
            // Returns true at once, while the polling keeps running in the launched coroutine.
            return true
        }

        return false
    }

    /**
     * Only ObnoDexDeviceInfoChanged pushes that carry obnoDex info for this deviceId take effect.
     * A device that is still starting leaves the state as it is.
     */
    override fun onControlledPush(msg: String) {
        val c = PushUtil.covert(msg)
        when (c) {
            is ObnoDexDeviceInfoChanged -> {
                c.data.obnoDex?.let { devInfo ->
                    if (c.data.deviceId == controller.deviceId) {
                        if (devInfo.isRunning()) {
                            controller.sendAction(ObnoDexBootProcess.ACTION_BOOT_BATCH)
                            controller.transitionToDestination()
                        } else if (!devInfo.isStarting()) {
                            controller.transitionToDestination()
                        }
                    }
                }
            }
            else -> {}
        }
    }

}
