/*
 * Pairs an app id string with its configuration, kept as text.
 */
package app.remote.entity

data class DeviceAppConfig(val appIdOfServer: String,
                           val config: String
)
