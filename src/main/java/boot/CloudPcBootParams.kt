package boot

import com.ixsavo.cloud.model.BootLaunchApp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of POST /api/v1/cloud_pc/boot/{deviceId}: whether to boot even when the user's coins run
 * short, and the pinned app to launch once the cloud PC is up (null boots to the desktop).
 */
@Serializable
data class CloudPcBootParams(
    @SerialName("force_boot_when_too_less_coin") val forceBootWhenTooLessCoin: Boolean,
    @SerialName("launch_app") val launchApp: BootLaunchApp?,
)
