package app.inputplugin

import app.input3.InputDeviceService
import plugin.Plugin

/**
 * Holds the one [InputDeviceService] of the app, which tracks the keyboards, gamepads and mice
 * plugged into the phone. The service is made when the plugin is installed.
 */
class InputDevicePlugin(name: String) : Plugin(name) {
    lateinit var deviceService: InputDeviceService

    override fun install() {
        super.install()
        deviceService = InputDeviceService()
    }
}
