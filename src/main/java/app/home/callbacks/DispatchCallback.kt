package app.home.callbacks

import android.view.View
import app.action.PendingAction
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.lorbefen.TabType
import app.model2.DeviceAppHolder
import app.device.model.DeviceApp
import app.config.ConfigHolder
import app.gamepad.GamepadEvent
import app.keycode.KeyCode
import plugin.PluginManager
import kotlinx.collections.immutable.toImmutableList
import app.result.ListResult
import app.screen.DialogDismissAction
import app.screen.keyboard.KeyCodeUi
import app.settings.AppSettings
import app.startup2.StartupPlugin
import analytics.Analytics as EventParamsFactory
import com.ixsavo.widget.dialog.MessageDialog

/**
 * The kind value picks one of many small, unrelated actions. The expected input type depends on
 * kind, and any other type fails with a ClassCastException.
 */
class DispatchCallback(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(action: Any?): Any? {
        return when (this.kind) {
            0 -> {
                ConfigHolder.DEFAULT_CONFIG.post(TabType.ObnoDex)
                val screen = AnalyticsScreen.`$AppViewScreen`
                EventParamsFactory.newParams().put(AnalyticsKey.data_analysis_version, 1)
                Unit
            }
            2 -> {
                Unit
            }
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
            5 -> {
                (action as KeyCode).alias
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
            9 -> {
                1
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
            11 -> {
                Unit
            }
            12 -> {
                val dialog = action as MessageDialog
                dialog.setMessageRes(2131951992)
                dialog.setPositiveButtonRes(2131952409, DialogDismissAction(dialog, 18))
                Unit
            }
            13 -> {
                Unit
            }
            14 -> {
                Unit
            }
            15 -> {
                Unit
            }
            16 -> {
                ListResult
            }
            17 -> {
                val view = action as View
                // This is true only for VISIBLE (0), so INVISIBLE and GONE both give false.
                view.visibility == 0
            }
            18 -> {
                val dialog = action as MessageDialog
                dialog.setTitleRes(2131952834)
                dialog.setMessageRes(2131952835)
                dialog.setPositiveButtonRes(2131952837, DialogDismissAction(dialog, 22))
                dialog.setNegativeButtonRes(2131952192, DialogDismissAction(dialog, 23))
                Unit
            }
            19 -> {
                val view = action as View
                view.visibility == 0
            }
            20 -> {
                ConfigHolder.DEFAULT_CONFIG.post(DeviceAppHolder(action as DeviceApp))
                Unit
            }
            21 -> {
                Unit
            }
            22 -> {
                (action as () -> Any?).invoke()
                Unit
            }
            else -> Unit
        }
    }
}
