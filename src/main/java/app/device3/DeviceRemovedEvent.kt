package app.device3

// 设备被删除事件
data class DeviceRemovedEvent(val deviceId: String)
