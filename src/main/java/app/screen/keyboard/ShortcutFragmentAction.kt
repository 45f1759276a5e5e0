/*
 * Runs one of three fragment actions chosen by caseIndex: 0 returns the required parent fragment,
 * 1 turns on shortcut-edit mode, and any other index launches a ShortcutFragmentJob in the
 * fragment's lifecycle scope. Case 1 finds the registered StartupPlugin, installs it and reads its
 * settings store. The first time, it records that the shortcut editor has been opened and asks the
 * parent keyboard fragment for a toast.
 */
package app.screen.keyboard

import androidx.lifecycle.lifecycleScope
import account.api.SettingsStore
import plugin.Plugin
import plugin.PluginManager
import app.startup2.StartupPlugin
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import com.ixsavo.app.ui.fragment.screen.ScreenShortcutFragment
import kotlinx.coroutines.launch

class ShortcutFragmentAction(
    private val fragment: ScreenShortcutFragment,
    private val caseIndex: Int
) : () -> Any {

    override fun invoke(): Any = when (caseIndex) {
        0 -> fragment.requireParentFragment()
        1 -> {
            val f = fragment
            // Throws IllegalStateException when no StartupPlugin is registered.
            val dbPlugin: Plugin =
                PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                    ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(dbPlugin)
            val db = (dbPlugin as StartupPlugin).configService as SettingsStore
            // First time only: remember it and show the hint.
            if (!db.hasEditShortcutKey) {
                val dbPlugin2: Plugin =
                    PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                        ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(dbPlugin2)
                val db2 = (dbPlugin2 as StartupPlugin).configService as SettingsStore
                db2.hasEditShortcutKey = true
                (f.parentFragment as? ScreenKeyboardFragment)?.showToast(
                    f.getString(R.string.open_shortcut_key),
                    true
                )
            }
            f.viewModel.editShortcutState.value = true
            Unit
        }
        else -> {
            val f = fragment
            f.lifecycleScope.launch(block = ShortcutFragmentJob(f))
            Unit
        }
    }
}
