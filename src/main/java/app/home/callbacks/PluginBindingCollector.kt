/*
 * Finds the registered StartupPlugin, installs it, and shows the masked user names from its
 * account service in the profile header title. If no such plugin is registered, it throws
 * IllegalStateException before anything is collected.
 */
package app.home.callbacks

import android.widget.TextView
import androidx.lifecycle.asFlow
import plugin.PluginManager
import app.startup2.StartupPlugin
import viewbinding.MineHeaderBinding as ToolbarBinding
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import com.ixsavo.widget.view.MediumBoldTextView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take

suspend fun HomeProfileFragment.PluginBindingCollector() {
    // Takes the first registered plugin that is a StartupPlugin, so the cast below cannot fail.
    val target = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
        ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
    // The plugin is installed before its account service is read. take(3) on the chain below stops
    // collecting after three name values, so later changes no longer reach the title.
    PluginManager.installPlugin(target)
    (target as StartupPlugin).getAccountService().maskedUserName.asFlow()
        .take(3)
        .collectLatest { name ->
            val title: TextView =
                (this@PluginBindingCollector.binding.headerSection as ToolbarBinding).title as MediumBoldTextView
            // Falls back to the default title when no name is known
            title.text = name ?: getString(2131952755)
        }
}
