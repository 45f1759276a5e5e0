/*
 * Implements one function object, chosen by an integer kind, that either runs a single
 * parameterized SQL statement against a SQLiteConnection or tests an argument against a stored
 * string. The constructor's value string is the only caller-supplied input: it is bound as the
 * first placeholder of each query, or compared with the argument or a field of it. Each database
 * kind prepares a statement, binds value, reads columns by name into an entity and closes the
 * statement in a finally block. The caller therefore supplies only an open connection, and gets
 * back an entity or null, a list, a count or Unit. The remaining kinds set accessibility semantics
 * or act as equality predicates.
 */
package app.database.dao

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.sqlite.SQLiteConnection
import app.storage.PelraRixIndexDao as VkPlanIndexDao
import app.remote.entity.Config
import app.remote.entity.DeviceAppConfig
import app.remote.entity.DeviceConfigEntity
import app.remote.entity.PlanId
import app.remote.entity.TransferTaskEntity
import app.remote.entity.ModelSerializers as UiVkPlanType
import app.remote.entity.PlanSource as VkPlanOwner
import app.virtualkey.CombinedKeyEditParam
import androidx.room.util.getColumnIndexOrThrow
/**
 * Holds the bound string in value and the branch selector in kind. invoke switches on kind, so one
 * instance always performs the same operation. Any kind without its own branch falls through to
 * the final string-equality test.
 */
class QueryFunction(val value: String, val kind: Int) :
    (Any?) -> Any? {

    /**
     * Fixes kind to 8, the vk_plan_index lookup by id.
     */
    constructor(value: String, dao: VkPlanIndexDao) : this(value, 8)

    /**
     * p1 must match the kind. It is a SemanticsConfiguration for 0, a SQLiteConnection for 2
     * through 8, a CombinedKeyEditParam for 9 and 10, a Pair for 11, and a String or null
     * otherwise. Any other type makes the cast throw ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Marks the semantics node as an image whose content description is value, and returns
            // Unit.
            0 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.contentDescription = value
                configuration.role = Role.Image
                Unit
            }

            // Reads the config_store row whose key equals value and returns it as a Config, or
            // null when no row matches. Only the first stepped row is ever read.
            2 -> {
                val db = p1 as SQLiteConnection
                val statement = db.prepare("SELECT * FROM config_store WHERE `key`=?")
                try {
                    statement.bindText(1, value)
                    // Column positions are resolved by name before stepping, so a missing key or
                    // value column throws before any row is read, whatever order SELECT * returns.
                    val _columnIndexOfKey = getColumnIndexOrThrow(statement, "key")
                    val _columnIndexOfValue = getColumnIndexOrThrow(statement, "value")
                    if (statement.step()) {
                        val _result: Config
                        val _tmpKey: String
                        _tmpKey = statement.getText(_columnIndexOfKey)
                        val _tmpValue: String
                        _tmpValue = statement.getText(_columnIndexOfValue)
                        _result = Config(_tmpKey, _tmpValue)
                        _result
                    } else {
                        null
                    }
                } finally {
                    // Runs on every path, including when column lookup or getText throws, so the
                    // prepared statement is always released.
                    statement.close()
                }
            }

            // Deletes every config_store row with this key. Zero matching rows is not an error,
            // and the result is Unit either way.
            3 -> {
                val db = p1 as SQLiteConnection
                val statement = db.prepare("DELETE FROM config_store WHERE `key`=?")
                try {
                    statement.bindText(1, value)
                    // A single step executes the DELETE. Its Boolean result is discarded because
                    // the statement produces no rows.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            // Looks up the device_app_config row for the server app id in value and maps it to a
            // DeviceAppConfig, or null when absent.
            4 -> {
                val db = p1 as SQLiteConnection
                val statement = db.prepare("SELECT * FROM device_app_config WHERE `appIdOfServer`=?")
                try {
                    statement.bindText(1, value)
                    val _columnIndexOfAppIdOfServer = getColumnIndexOrThrow(statement, "appIdOfServer")
                    val _columnIndexOfConfig = getColumnIndexOrThrow(statement, "config")
                    if (statement.step()) {
                        val _result: DeviceAppConfig
                        val _tmpAppIdOfServer: String
                        _tmpAppIdOfServer = statement.getText(_columnIndexOfAppIdOfServer)
                        val _tmpConfig: String
                        _tmpConfig = statement.getText(_columnIndexOfConfig)
                        _result = DeviceAppConfig(_tmpAppIdOfServer, _tmpConfig)
                        _result
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }

            // Finds the device_config row for remote device id value whose remoteType is the
            // literal remote_bind. Rows with any other remoteType for the same device are never
            // returned by this kind.
            5 -> {
                val db = p1 as SQLiteConnection
                val statement =
                    db.prepare("SELECT * FROM device_config WHERE `remoteDeviceId`=? AND `remoteType`=?")
                try {
                    statement.bindText(1, value)
                    statement.bindText(2, "remote_bind")
                    val _columnIndexOfRemoteDeviceId = getColumnIndexOrThrow(statement, "remoteDeviceId")
                    val _columnIndexOfRemoteType = getColumnIndexOrThrow(statement, "remoteType")
                    val _columnIndexOfRemoteConfigJson =
                        getColumnIndexOrThrow(statement, "remoteConfigJson")
                    val _columnIndexOfStoreTimeMills = getColumnIndexOrThrow(statement, "storeTimeMills")
                    if (statement.step()) {
                        val _result: DeviceConfigEntity
                        val _tmpRemoteDeviceId: String
                        _tmpRemoteDeviceId = statement.getText(_columnIndexOfRemoteDeviceId)
                        val _tmpRemoteType: String
                        _tmpRemoteType = statement.getText(_columnIndexOfRemoteType)
                        val _tmpRemoteConfigJson: String
                        _tmpRemoteConfigJson = statement.getText(_columnIndexOfRemoteConfigJson)
                        val _tmpStoreTimeMills: Long
                        // storeTimeMills is read as a Long, while the other three columns are read
                        // as text.
                        _tmpStoreTimeMills = statement.getLong(_columnIndexOfStoreTimeMills)
                        _result = DeviceConfigEntity(
                            storeTimeMills = _tmpStoreTimeMills,
                            remoteDeviceId = _tmpRemoteDeviceId,
                            remoteType = _tmpRemoteType,
                            remoteConfigJson = _tmpRemoteConfigJson
                        )
                        _result
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }

            // Counts the device's transfer_task rows whose task_state differs from 1537, returning
            // the count as an Int.
            6 -> {
                val db = p1 as SQLiteConnection
                val statement = db.prepare(
                    "SELECT COUNT(*) FROM transfer_task WHERE task_state !=1537 AND device_id=?",
                )
                try {
                    statement.bindText(1, value)
                    // COUNT(*) always yields one row, so the 0 fallback is reached only if step
                    // reports no row.
                    if (statement.step()) {
                        statement.getLong(0).toInt()
                    } else {
                        0
                    }
                } finally {
                    statement.close()
                }
            }

            // Returns every transfer_task row for the device whose task_state is not 1537, in the
            // order SQLite yields them, since there is no ORDER BY. No matching rows gives an
            // empty list, never null.
            7 -> {
                val db = p1 as SQLiteConnection
                val statement = db.prepare(
                    "SELECT * FROM transfer_task WHERE task_state !=1537 AND device_id=?",
                )
                try {
                    statement.bindText(1, value)
                    val _columnIndexOfTaskId = getColumnIndexOrThrow(statement, "task_id")
                    val _columnIndexOfTaskUuid = getColumnIndexOrThrow(statement, "task_uuid")
                    val _columnIndexOfDeviceId = getColumnIndexOrThrow(statement, "device_id")
                    val _columnIndexOfTaskName = getColumnIndexOrThrow(statement, "task_name")
                    val _columnIndexOfVersion = getColumnIndexOrThrow(statement, "version")
                    val _columnIndexOfTaskState = getColumnIndexOrThrow(statement, "task_state")
                    val _columnIndexOfCauseErrorState = getColumnIndexOrThrow(statement, "cause_error_state")
                    val _columnIndexOfErrorCode = getColumnIndexOrThrow(statement, "error_code")
                    val _columnIndexOfErrorMsg = getColumnIndexOrThrow(statement, "error_msg")
                    val _columnIndexOfCreateTimestamp = getColumnIndexOrThrow(statement, "create_timestamp")
                    val _columnIndexOfFinishTimestamp = getColumnIndexOrThrow(statement, "finish_timestamp")
                    val _columnIndexOfStateExtObj = getColumnIndexOrThrow(statement, "state_ext_obj")
                    val _columnIndexOfTaskType = getColumnIndexOrThrow(statement, "task_type")
                    val _columnIndexOfTaskTypeObj = getColumnIndexOrThrow(statement, "task_type_obj")
                    val _columnIndexOfTaskExt = getColumnIndexOrThrow(statement, "task_ext")
                    val _result: MutableList<TransferTaskEntity> = mutableListOf()
                    while (statement.step()) {
                        val _item: TransferTaskEntity
                        val _tmpTaskId: Long?
                        if (statement.isNull(_columnIndexOfTaskId)) {
                            _tmpTaskId = null
                        } else {
                            _tmpTaskId = statement.getLong(_columnIndexOfTaskId)
                        }
                        val _tmpTaskUuid: String
                        _tmpTaskUuid = statement.getText(_columnIndexOfTaskUuid)
                        val _tmpDeviceId: String
                        _tmpDeviceId = statement.getText(_columnIndexOfDeviceId)
                        val _tmpTaskName: String
                        _tmpTaskName = statement.getText(_columnIndexOfTaskName)
                        val _tmpVersion: Int
                        // Integer columns are read as Long and narrowed with toInt for the Int
                        // fields. errorCode and both timestamps stay Long.
                        _tmpVersion = statement.getLong(_columnIndexOfVersion).toInt()
                        val _tmpTaskState: Int
                        _tmpTaskState = statement.getLong(_columnIndexOfTaskState).toInt()
                        val _tmpCauseErrorState: Int
                        _tmpCauseErrorState = statement.getLong(_columnIndexOfCauseErrorState).toInt()
                        val _tmpErrorCode: Long
                        _tmpErrorCode = statement.getLong(_columnIndexOfErrorCode)
                        val _tmpErrorMsg: String
                        _tmpErrorMsg = statement.getText(_columnIndexOfErrorMsg)
                        val _tmpCreateTimestamp: Long
                        _tmpCreateTimestamp = statement.getLong(_columnIndexOfCreateTimestamp)
                        val _tmpFinishTimestamp: Long
                        _tmpFinishTimestamp = statement.getLong(_columnIndexOfFinishTimestamp)
                        val _tmpStateExtObj: String
                        _tmpStateExtObj = statement.getText(_columnIndexOfStateExtObj)
                        val _tmpTaskType: Int
                        _tmpTaskType = statement.getLong(_columnIndexOfTaskType).toInt()
                        val _tmpTaskTypeObj: String
                        _tmpTaskTypeObj = statement.getText(_columnIndexOfTaskTypeObj)
                        val _tmpTaskExt: String
                        _tmpTaskExt = statement.getText(_columnIndexOfTaskExt)
                        // Several column names differ from the parameter names. cause_error_state
                        // becomes causeErrorStatus, state_ext_obj and task_type_obj become the
                        // ObjJson fields, and task_ext becomes extJson.
                        _item = TransferTaskEntity(
                            taskId = _tmpTaskId,
                            taskUUID = _tmpTaskUuid,
                            deviceId = _tmpDeviceId,
                            taskName = _tmpTaskName,
                            version = _tmpVersion,
                            taskState = _tmpTaskState,
                            causeErrorStatus = _tmpCauseErrorState,
                            errorCode = _tmpErrorCode,
                            errorMsg = _tmpErrorMsg,
                            createTimestamp = _tmpCreateTimestamp,
                            finishTimestamp = _tmpFinishTimestamp,
                            stateExtObjJson = _tmpStateExtObj,
                            taskType = _tmpTaskType,
                            taskTypeObjJson = _tmpTaskTypeObj,
                            extJson = _tmpTaskExt,
                        )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    statement.close()
                }
            }

            // Loads the vk_plan_index row whose id equals value into a PlanId, or returns null
            // when there is none.
            8 -> {
                val db = p1 as SQLiteConnection
                val statement = db.prepare("SELECT * FROM vk_plan_index WHERE id = ?")
                try {
                    statement.bindText(1, value)
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(statement, "updatedAt")
                    val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
                    val _columnIndexOfPlanType = getColumnIndexOrThrow(statement, "planType")
                    val _columnIndexOfUrl = getColumnIndexOrThrow(statement, "url")
                    val _columnIndexOfBgImgUrl = getColumnIndexOrThrow(statement, "bgImgUrl")
                    val _columnIndexOfIsRecommend = getColumnIndexOrThrow(statement, "isRecommend")
                    val _columnIndexOfOwner = getColumnIndexOrThrow(statement, "owner")
                    val _result: PlanId?
                    if (statement.step()) {
                        val _tmpId: String
                        _tmpId = statement.getText(_columnIndexOfId)
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = statement.getLong(_columnIndexOfUpdatedAt)
                        val _tmpName: String
                        _tmpName = statement.getText(_columnIndexOfName)
                        val _tmpPlanType: UiVkPlanType
                        // planType is stored as text and converted back through
                        // VkPlanIndexDao.stringToPlanType.
                        _tmpPlanType = VkPlanIndexDao.stringToPlanType(statement.getText(_columnIndexOfPlanType))
                        val _tmpUrl: String
                        _tmpUrl = statement.getText(_columnIndexOfUrl)
                        val _tmpBgImgUrl: String?
                        if (statement.isNull(_columnIndexOfBgImgUrl)) {
                            _tmpBgImgUrl = null
                        } else {
                            _tmpBgImgUrl = statement.getText(_columnIndexOfBgImgUrl)
                        }
                        val _tmpIsRecommend: Boolean?
                        val _tmp: Int?
                        if (statement.isNull(_columnIndexOfIsRecommend)) {
                            _tmp = null
                        } else {
                            _tmp = statement.getLong(_columnIndexOfIsRecommend).toInt()
                        }
                        _tmpIsRecommend = _tmp?.let { it != 0 }
                        val _tmpOwner: VkPlanOwner
                        // owner is stored as its integer value and mapped to the first VkPlanOwner
                        // entry with that value. If no entry matches, first throws
                        // NoSuchElementException.
                        _tmpOwner = statement.getLong(_columnIndexOfOwner).toInt().let { v -> VkPlanOwner.entries.first { it.value == v } }
                        _result = PlanId(
                            id = _tmpId,
                            updatedAt = _tmpUpdatedAt,
                            name = _tmpName,
                            planType = _tmpPlanType,
                            url = _tmpUrl,
                            bgImgUrl = _tmpBgImgUrl,
                            isRecommend = _tmpIsRecommend,
                            owner = _tmpOwner
                        )
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    statement.close()
                }
            }

            // Kinds 9 and 10 are predicates that are true when the parameter's vkName equals
            // value.
            9 -> (p1 as CombinedKeyEditParam).vkName == value
            10 -> (p1 as CombinedKeyEditParam).vkName == value
            // Tests a Pair by its first component with equals and ignores the second. Any other
            // kind casts p1 to String? and compares it with value, so a null argument gives false.
            11 -> (p1 as Pair<*, *>).first == value
            else -> (p1 as String?) == value
        }
    }
}
