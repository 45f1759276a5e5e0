package device.service

class WolDelayTask(private val plugin: WolPlugin, private val deviceId: String) {

    public suspend fun run() {
        plugin.awaitDelay(deviceId)
    }
}
