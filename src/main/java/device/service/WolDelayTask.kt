/*
 * Asks the plugin bridge to report a delay for one device.
 */
package device.service

class WolDelayTask(private val plugin: PluginBridge, private val deviceId: String) {

    public suspend fun run() {
        plugin.reportDelay(deviceId)
    }
}
