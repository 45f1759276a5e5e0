package app.home.callbacks

// Cases of DispatchCallback that no code in the build constructs (kinds 3, 4, 6 and 7 are built
// only by the kept-out ForwardingLambdaUnbuiltCases and by each other; kinds 8, 10 and 16 by no
// code at all); moved unchanged. Kept out of the build (see out-of-build.txt).

import app.action.PendingAction
import app.config.ConfigHolder
import app.gamepad.GamepadEvent
import app.keycode.KeyCode
import kotlinx.collections.immutable.toImmutableList
import plugin.PluginManager
import app.result.ListResult
import app.screen.keyboard.KeyCodeUi
import app.settings.AppSettings
import app.startup2.StartupPlugin

class DispatchCallbackUnbuiltCases(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(action: Any?): Any? {
        return when (this.kind) {
            3 -> {
                val list = action as List<*>
                // Each key code maps to a KeyCodeUi through kind 6, which gives Space and Enter a
                // larger factor. Kind 4 uses kind 7 and gives every key 1.
                list.asSequence().map(DispatchCallback(6)).toImmutableList()
            }
            4 -> {
                val list = action as List<*>
                list.asSequence().map(DispatchCallback(7)).toImmutableList()
            }
            6 -> {
                val keyC = action as KeyCode
                val str = keyC.name
                val f = if (str == "Space" || str == "Enter") 1.5639516f else 1f
                KeyCodeUi(keyC, f)
            }
            7 -> {
                KeyCodeUi(action as KeyCode, 1f)
            }
            8 -> {
                val event = action as GamepadEvent?
                if (event != null) {
                    ConfigHolder.DEFAULT_CONFIG.post(event)
                }
                Unit
            }
            10 -> {
                val enabled = action as Boolean
                val plugin5 = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                // This kind requires a registered StartupPlugin, and it throws if none is found.
                if (plugin5 == null) {
                    throw IllegalStateException(
                        "No IPlugin of ${StartupPlugin::class} was found! Has you register it?"
                    )
                }
                PluginManager.installPlugin(plugin5)
                val settings = (plugin5 as StartupPlugin).settings() as AppSettings
                settings.debugMenuEnabled = enabled
                // The event is posted only after the setting is written, so listeners see the new
                // value.
                ConfigHolder.DEFAULT_CONFIG.post(PendingAction(23))
                Unit
            }
            16 -> {
                ListResult
            }
            else -> Unit
        }
    }
}
