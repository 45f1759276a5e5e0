/*
 * Posts a room-create request through SafeRequestCall on the IO dispatcher and turns the ApiResult
 * into a CreateRoomResult. On success the returned RoomConfig is passed to the installed streamer
 * plugin's controlled service. The room id it returns is stored in the ControlledRoom's roomHandle
 * and read back as the result. Errors return handle 0 with the error's code and message.
 */
package app.room2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse
import app.room.CreateRoomResult
import app.room.RoomConfig
import com.ixsavo.streamer.api.IPluginStreamer
import com.ixsavo.streamer.model.StreamerRoomConfig
import plugin.PluginManager

class CreateRoomJob(
    private val service: ControlledRoom,
) {
    suspend operator fun invoke(): CreateRoomResult {
        val request =
            DeviceApiRequest(
                fullUrl = "/api/v1/room/create",
                method = HttpMethod.POST,
                kind = 17,
            )
        return when (val result = withContext(Dispatchers.IO) { SafeRequestCall(request)() }) {
            is SuccessResponse<*> -> {
                // A SuccessResponse whose data is null or not a RoomConfig makes this cast throw.
                with(result.data as RoomConfig) {
                    val streamerPlugin =
                        PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
                            ?: error("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
                    PluginManager.installPlugin(streamerPlugin)
                    val streamer = (streamerPlugin as IPluginStreamer).controlledService
                    val roomId =
                        streamer.createRoom(
                            roomConfig =
                                StreamerRoomConfig(
                                    token,
                                    serverList,
                                    timeout,
                                    signalReconnectDelay,
                                    reportToken,
                                    reportUrl,
                                ),
                        )
                    service.roomHandle.set(roomId)
                }
                // The result reads roomHandle back rather than using roomId directly, so it
                // reflects whatever the handle holds at that moment.
                val roomHandle = service.roomHandle.get()
                CreateRoomResult(roomHandle)
            }

            is AppError -> {
                CreateRoomResult(0L, errorCode = result.code, errorMsg = result.message)
            }

            else -> {
                // Any other ApiResult subtype yields handle 0 with no error details.
                CreateRoomResult(0L)
            }
        }
    }
}
