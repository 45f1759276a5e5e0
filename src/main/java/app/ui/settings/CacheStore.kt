package app.ui.settings

import app.device.model.RemoteDisplayState
import app.protocol.Screen
import cache.DeviceConfigWriter
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ScreenSize
import org.json.JSONObject
import protocol.CaptureConfigMessage

/**
 * Runs once the display settings page's resolution request went to the PC (FragmentResultHandler
 * kind 0, s6display): the display setting now in force (how the resolution follows: the
 * RemoteDisplayState ordinal, and the size) is stored in the device's saved settings ("display"
 * of DeviceConfigCache, any stored scale kept), so the next session of this device asks for it
 * again.
 */
class CacheStore(
    private val response: CaptureConfigMessage,
    private val screen: Screen,
    private val isAtLeastV3: Boolean,
    private val fragment: RemoteDisplaySettingsFragment,
    private val type: RemoteDisplayState,
    private val resolution: ScreenSize,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val deviceId = fragment.viewModel.deviceId
        Log.i("RemoteDisplaySettingsFragment", "resolution applied on screen ${screen.id} (v3: $isAtLeastV3): $type, $resolution, $response")
        withContext(Dispatchers.IO) {
            DeviceConfigWriter.update(deviceId) { json ->
                val display = json.optJSONObject("display") ?: JSONObject()
                display.put("mode", type.ordinal).put("width", resolution.width).put("height", resolution.height)
                json.put("display", display)
            }
        }
    }
}
