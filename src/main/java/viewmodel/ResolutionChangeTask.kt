package viewmodel

import app.device.model.RemoteDisplayState
import app.device2.ScreenViewModel
import cache.DeviceConfigWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ScreenSize
import org.json.JSONObject

/**
 * The follow-up of a resolution change on the display settings page (s6display): the picked
 * resolution and how it was picked (RemoteDisplayState ordinal) are saved in the device's
 * settings ("resolution" of DeviceConfigCache), so the next session of this device starts with
 * them. Runs in the view model's scope, on the IO dispatcher.
 */
class ResolutionChangeTask(
    private val viewModel: ScreenViewModel,
    private val resolution: ScreenSize,
    private val type: RemoteDisplayState,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            DeviceConfigWriter.update(viewModel.deviceId) { json ->
                json.put(
                    "resolution",
                    JSONObject().put("width", resolution.width).put("height", resolution.height).put("state", type.ordinal),
                )
            }
        }
    }
}
