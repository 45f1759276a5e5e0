/*
 * Base class for plugins whose identity is their name alone: equality and hashCode both use name,
 * and the default install only logs that name.
 */
package plugin

import com.tencent.mars.xlog.Log
import app.stacktrace.Logger2

abstract class Plugin(public val name: String) {


    override fun equals(other: Any?): Boolean {
        return name == (other as? Plugin)?.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    open fun install() {
        Log.i("[${Logger2.appTag}][PluginManager]", "install plugin [$name]")
    }
}
