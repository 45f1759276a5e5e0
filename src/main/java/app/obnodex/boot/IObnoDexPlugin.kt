package app.obnodex.boot

import app.elnetix.ObnoDexRepository

/**
 * What other parts of the app may ask of the cloud-PC plugin; callers look the plugin up by this
 * type in PluginManager.
 */
interface IObnoDexPlugin {

    /** The cloud-PC repository, set when the plugin is installed. */
    fun getService(): ObnoDexRepository
}
