package app.remote.entity

/**
 * 设备的配置实体
 */
data class DeviceConfigEntity(val remoteDeviceId: String,
                              val remoteType: String,
                              val remoteConfigJson: String,
                              val storeTimeMills: Long
)
