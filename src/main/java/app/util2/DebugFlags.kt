package app.util2

import app.core.ServerConfig

/**
 * Whether debug-only behaviour is on. It follows the environment (BuildConstants.environment):
 * on for a dev or custom server, off for production.
 */
object DebugFlags {
    val isEnabled: Boolean
        get() = !ServerConfig.isProduction()
}
