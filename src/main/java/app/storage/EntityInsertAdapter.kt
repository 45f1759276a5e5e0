/*
 * Binds one entity into the INSERT OR REPLACE statement of one table, and kind picks both the
 * table and the cast: 0 is config_store, 1 custom_shortcut_key, 2 device_app_config, 3
 * device_config, and any other kind transfer_task. Room's EntityInsertAdapter prepares the SQL
 * from createQuery and then calls bind to fill it, so for each kind the bind order must match the
 * column list in createQuery. Each DAO holds one instance with a fixed kind and passes it the
 * matching entity type.
 */
package app.storage

import androidx.room.EntityInsertAdapter as CacheLookup
import androidx.sqlite.SQLiteStatement as DbStatement
import app.remote.entity.Config
import app.remote.entity.CustomShortcutKey
import app.remote.entity.DeviceAppConfig
import app.remote.entity.DeviceConfigEntity
import app.remote.entity.TransferTaskEntity

class EntityInsertAdapter(val kind: Int) : CacheLookup<Any>() {
    public override fun bind(
        statement: DbStatement,
        entity: Any
    ) {
        // Placeholders are numbered from 1 in column order. An entity that does not match the kind
        // fails its cast with ClassCastException before anything is bound.
        when (kind) {
            0 -> {
                val config = entity as Config
                statement.bindText(1, config.key)
                statement.bindText(2, config.value)
            }
            1 -> {
                val key = entity as CustomShortcutKey
                statement.bindText(1, key.keyName)
                statement.bindText(2, key.keyAlias)
                // level is widened to Long because SQLite integers are bound as 64-bit values.
                statement.bindLong(3, key.level.toLong())
                statement.bindText(4, key.extraJson)
            }
            2 -> {
                val config = entity as DeviceAppConfig
                statement.bindText(1, config.appIdOfServer)
                statement.bindText(2, config.config)
            }
            3 -> {
                val config = entity as DeviceConfigEntity
                statement.bindText(1, config.remoteDeviceId)
                statement.bindText(2, config.remoteType)
                statement.bindText(3, config.remoteConfigJson)
                statement.bindLong(4, config.storeTimeMills)
            }
            else -> {
                val task = entity as TransferTaskEntity
                val taskId = task.taskId
                // A null task id is bound as SQL NULL rather than a number, so the row is written
                // without a task_id value.
                if (taskId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, taskId)
                }
                statement.bindText(2, task.taskUUID)
                statement.bindText(3, task.deviceId)
                statement.bindText(4, task.taskName)
                statement.bindLong(5, task.version.toLong())
                statement.bindLong(6, task.taskState.toLong())
                statement.bindLong(7, task.causeErrorStatus.toLong())
                statement.bindLong(8, task.errorCode)
                statement.bindText(9, task.errorMsg)
                statement.bindLong(10, task.createTimestamp)
                statement.bindLong(11, task.finishTimestamp)
                statement.bindText(12, task.stateExtObjJson)
                statement.bindLong(13, task.taskType.toLong())
                statement.bindText(14, task.taskTypeObjJson)
                statement.bindText(15, task.extJson)
            }
        }
    }

    override fun createQuery(): String {
        return when (kind) {
            // With REPLACE, a stored row whose unique or primary key matches is deleted and the
            // new one written, so inserting the same key twice keeps only the second value.
            0 -> "INSERT OR REPLACE INTO `config_store` (`key`,`value`) VALUES (?,?)"
            1 -> "INSERT OR REPLACE INTO `custom_shortcut_key` (`keyName`,`keyAlias`,`level`,`extraJson`) VALUES (?,?,?,?)"
            2 -> "INSERT OR REPLACE INTO `device_app_config` (`appIdOfServer`,`config`) VALUES (?,?)"
            3 -> "INSERT OR REPLACE INTO `device_config` (`remoteDeviceId`,`remoteType`,`remoteConfigJson`,`storeTimeMills`) VALUES (?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `transfer_task` (`task_id`,`task_uuid`,`device_id`,`task_name`,`version`,`task_state`,`cause_error_state`,`error_code`,`error_msg`,`create_timestamp`,`finish_timestamp`,`state_ext_obj`,`task_type`,`task_type_obj`,`task_ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }
}
