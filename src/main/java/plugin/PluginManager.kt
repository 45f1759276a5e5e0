/*
 * Keeps process-wide sets of registered plugins and installed plugin names, and installs each name
 * at most once. installPlugin holds one shared lock while it pushes the name onto pluginStack,
 * calls install and records the name. A thread may re-enter the lock, so an install() that
 * installs its dependencies nests on the same stack, and a repeated name there is reported as a
 * cycle.
 */
package plugin

import java.util.ArrayList
import java.util.LinkedHashSet

abstract class PluginManager {
    companion object {
        @JvmField
        val registeredPlugins = LinkedHashSet<Plugin>()
        @JvmField
        val installedPlugins = LinkedHashSet<String>()
        @JvmField
        val pluginStack = ArrayList<String>()
        @JvmField
        val lock = Any()

        /** The registered plugins, under the name some callers read them by. */
        @JvmStatic
        val plugins: Set<Plugin> get() = registeredPlugins

        /** Installs [plugin] and its dependencies (see [installPlugin]), under the name some callers use. */
        @JvmStatic
        fun prepare(plugin: Plugin) = installPlugin(plugin)

        @JvmStatic
        fun registerPlugin(plugin: Plugin) {
            // Because equality uses the name, a second plugin object with an already registered
            // name is rejected here.
            check(plugin !in registeredPlugins) { "Plugin ${plugin.name} has bean already registered!" }
            registeredPlugins.add(plugin)
        }

        @JvmStatic
        fun installPlugin(plugin: Plugin) {
            synchronized(lock) {
                // For example, if A's install installs B and B's install installs A, the stack is
                // [A, B] and the message reads "A->B->A".
                check(plugin.name !in pluginStack) { "Found circular dependency: ${pluginStack.joinToString("->")}->${plugin.name}" }
                pluginStack.add(plugin.name)
                try {
                if (plugin.name !in installedPlugins) {
                   plugin.install()
                    installedPlugins.add(plugin.name)
                }
                } finally {
                    // The name is popped even when install throws; it is then not marked
                    // installed, so a later call tries again.
                    pluginStack.remove(plugin.name)
                }
            }
        }
    }
}
