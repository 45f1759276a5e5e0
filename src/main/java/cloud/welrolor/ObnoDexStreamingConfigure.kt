package cloud.welrolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 在线串流相关配置
 */
@Serializable
@SerialName("com.ixsavo.cloud.model.ObnoDexStreamingConfigure")
data class ObnoDexStreamingConfigure(
    @SerialName("max_resolution_area")
    val maxResolutionArea: Int = 1920 * 1080,
    @SerialName("available_video_quality_list")
    val availableVideoQualityList: List<Int>?,
    @SerialName("available_fps_list")
    val availableFpsList: List<Int>?,
    @SerialName("auto_video_quality_upper_limit")
    val autoVideoQualityUpperLimit: Int = 3
)
