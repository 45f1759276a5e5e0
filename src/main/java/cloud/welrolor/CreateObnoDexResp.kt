package cloud.welrolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 创建云电脑接口的响应数据
 */
@Serializable
@SerialName("com.ixsavo.cloud.model.CreateObnoDexResp")
data class CreateObnoDexResp(
    /**
     * 云电脑设备ID
     */
    @SerialName("device_id")
    val deviceId: String = ""
)
