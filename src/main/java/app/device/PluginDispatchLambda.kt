/*
 * Finds the first registered DevicePlugin and installs it with PluginManager. When
 * DeviceBindingStore has an event DAO, it also inserts a DeviceAppConfig row pairing the event
 * name with the JSON of the ConnectOptions.
 */
package app.device

import app.device.model.ConnectOptions
import app.device3.DevicePlugin
import app.stacktrace.Logger2 as Logger
import app.remote.entity.DeviceAppConfig
import app.store.DeviceBindingStore
import json.JsonHolder
import plugin.PluginManager

/**
 * 插件分发
 */
internal suspend fun pluginDispatchLambda(eventName: String, eventData: ConnectOptions) {
    // Throws IllegalStateException when no DevicePlugin is registered, before anything is stored.
    val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
        ?: throw IllegalStateException(
            "No IPlugin of ${DevicePlugin::class} was found! Has you register it?"
        )
    PluginManager.installPlugin(plugin)
    (plugin as DevicePlugin).deviceConfigService
    val dbDao = DeviceBindingStore.eventDao
    if (dbDao != null) {
        // If encoding fails, the error is logged and an empty string is stored as the payload.
        val raw = try {
            JsonHolder.json.encodeToString(ConnectOptions.serializer(), eventData)
        } catch (e: Exception) {
            Logger.d("JsonIO", eventData::class.simpleName ?: "", e)
            ""
        }
        val eventItem = DeviceAppConfig(eventName, raw)
        dbDao.insert(eventItem)
    }
}
