/*
 * Reads and updates stored device state, and chooses which connect options to use for an app item
 * by comparing the item's own options with a JSON copy kept in the database. Device lookups and
 * session updates are passed straight to DeviceBindingStore.
 */
package device.service

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.database.dao.QueryFunction
import app.device.model.AppItem
import app.device.model.ConnectOptions
import app.device.model.DeviceBinding
import app.remote.entity.DeviceAppConfig
import app.stacktrace.Logger2
import app.store.DeviceBindingStore
import json.JsonHolder
import kotlinx.serialization.builtins.nullable

class RoomRepository {

    fun loadRoomInfo(target: AppItem?): ConnectOptions? {
        val deviceId = target?.appIdOfServer ?: return null
        val items = target.connectOptions
        // Items without a server id or without option entries get null, and the database is not
        // queried for them.
        if (items == null || items.entries.isEmpty()) return null
        val events = DeviceBindingStore.eventDao
        var response: ConnectOptions? = null
        if (events != null) {
            // Runs the query synchronously on the event database, read-only and outside a
            // transaction, so this call blocks its thread.
            val microAppConfig: DeviceAppConfig? = performBlocking(events.db, true, false) { connection: SQLiteConnection -> QueryFunction(deviceId, 4).invoke(connection) as DeviceAppConfig? }

            val config = microAppConfig?.config
            if (config != null) {
                response = try {
                    // An empty or malformed config leaves response null, and the item's own
                    // options are returned.
                    if (config.isNotEmpty()) {
                        JsonHolder.json.decodeFromString(ConnectOptions.serializer().nullable, config)
                    } else null
                } catch (e: Exception) {
                    Logger2.error("JsonIO", config, e)
                    null
                }
            }
        }
        // The stored config wins when it is at least as new as the item's own
        if (response != null) {
            // Example: stored version 3 against item version 2, or 2 against 2, returns the stored
            // options, while 1 against 2 returns the item's.
            return if (response.version >= items.version) {
                response
            } else {
                items
            }
        }

        return items
    }

    fun findDeviceState(deviceId: String): DeviceBinding {
        return DeviceBindingStore.loadDevice(deviceId)
    }

    suspend fun updateSession(deviceId: String, what: (DeviceBinding) -> DeviceBinding?) {
        DeviceBindingStore.saveDevice(deviceId, what)
    }
}
