/*
 * Runs one caller-supplied SQL statement on a Room SQLite connection after binding two integer
 * lists and one text value. Kind 0 reads every result row into a list of TransferTaskEntity, and
 * any other kind steps the statement once and returns Unit. The object is a function from
 * connection to result, so the caller hands it to whatever runs database blocks. Both branches
 * close the statement in finally, even when a bind, a column lookup or a step throws.
 */
package app.storage

import androidx.sqlite.SQLiteConnection as DbConnection
import app.remote.entity.TransferTaskEntity
import androidx.room.util.getColumnIndexOrThrow
class TransferTaskQuery: (Any) -> Any {
    val kind: Int
    val target: Any
    val source: Any
    /**
     * This is the index of the last slot given to the first list. The second list is bound from
     * argCount + 1 and the text value at argCount + 1 + offset.
     */
    val argCount: Int
    val extra: Any
    val offset: Int
    val tail: Any

    /**
     * Example: args [3, 5], resultColumnStart 2, postArgs [7], validStart 1 and column "a" bind
     * slot 1 to 3, slot 2 to 5, slot 3 to 7 and slot 4 to "a".
     */
    constructor(
        sql: String,
        args: List<Int>,
        resultColumnStart: Int,
        postArgs: List<Int>,
        validStart: Int,
        column: String,
        kind: Int
    ){
        this.kind=kind
        target=sql
        source=args
        argCount=resultColumnStart
        extra=postArgs
        offset=validStart
        tail=column
    }

    override fun invoke(input: Any): Any {
        when(kind){
            0->{
                val connection=input as DbConnection
                val statement = connection.prepare(target as String)
                return try{
                    var _argIndex=1
                    // Every Int is bound as a Long, starting at slot 1 and counting up by one per
                    // element. An empty list binds nothing.
                    Iterable<Int> { (source as List<Int>).listIterator() }
                        .forEach { statement.bindLong(
                            _argIndex++,
                            it.toLong()
                        ) }
                    // the second argument list starts right after the first one
                    _argIndex=argCount+1
                    Iterable<Int> { (extra as List<Int>).listIterator()}
                        .forEach { statement.bindLong(
                            _argIndex++,
                            it.toLong()
                        ) }
                    statement.bindText(argCount+1+offset,tail as String)
                    // Column positions are looked up by name once, before the loop. A name missing
                    // from the result set throws, so the SELECT must return all fifteen columns.
                    val _cursorIndexOfTaskId: Int = getColumnIndexOrThrow(statement, "task_id")
                    val _cursorIndexOfTaskUuid: Int = getColumnIndexOrThrow(statement, "task_uuid")
                    val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(statement, "device_id")
                    val _cursorIndexOfTaskName: Int = getColumnIndexOrThrow(statement, "task_name")
                    val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(statement, "version")
                    val _cursorIndexOfTaskState: Int = getColumnIndexOrThrow(statement, "task_state")
                    val _cursorIndexOfCauseErrorState: Int = getColumnIndexOrThrow(statement, "cause_error_state")
                    val _cursorIndexOfErrorCode: Int = getColumnIndexOrThrow(statement, "error_code")
                    val _cursorIndexOfErrorMsg: Int = getColumnIndexOrThrow(statement, "error_msg")
                    val _cursorIndexOfCreateTimestamp: Int = getColumnIndexOrThrow(statement, "create_timestamp")
                    val _cursorIndexOfFinishTimestamp: Int = getColumnIndexOrThrow(statement, "finish_timestamp")
                    val _cursorIndexOfStateExtObj: Int = getColumnIndexOrThrow(statement, "state_ext_obj")
                    val _cursorIndexOfTaskType: Int = getColumnIndexOrThrow(statement, "task_type")
                    val _cursorIndexOfTaskTypeObj: Int = getColumnIndexOrThrow(statement, "task_type_obj")
                    val _cursorIndexOfTaskExt: Int = getColumnIndexOrThrow(statement, "task_ext")
                    val list=ArrayList<TransferTaskEntity>()
                    // step returns true while a row is ready, so an empty result gives an empty
                    // list.
                    while (statement.step()){
                        list.add(
                            TransferTaskEntity(

                            taskId = when {
                                // task_id may be NULL and then maps to a null id. The integer
                                // columns are read as Long and narrowed to Int wherever the entity
                                // holds an Int.
                                statement.isNull(_cursorIndexOfTaskId) -> null

                                else -> statement.getLong(_cursorIndexOfTaskId)
                            },
                            taskUUID = statement.getText(_cursorIndexOfTaskUuid),
                            deviceId = statement.getText(_cursorIndexOfDeviceId),
                            taskName = statement.getText(_cursorIndexOfTaskName),
                            version = statement.getLong(_cursorIndexOfVersion).toInt(),
                            taskState = statement.getLong(_cursorIndexOfTaskState).toInt(),
                            causeErrorStatus = statement.getLong(_cursorIndexOfCauseErrorState).toInt(),
                            errorCode = statement.getLong(_cursorIndexOfErrorCode),
                            errorMsg = statement.getText(_cursorIndexOfErrorMsg),
                            createTimestamp = statement.getLong(_cursorIndexOfCreateTimestamp),
                            finishTimestamp = statement.getLong(_cursorIndexOfFinishTimestamp),
                            stateExtObjJson = statement.getText(_cursorIndexOfStateExtObj),
                            taskType = statement.getLong(_cursorIndexOfTaskType).toInt(),
                            taskTypeObjJson = statement.getText(_cursorIndexOfTaskTypeObj),
                            extJson = statement.getText(_cursorIndexOfTaskExt)
                        ))
                    }
                    list
                } finally {
                    // Closing here releases the statement on every exit, including the normal
                    // return of list.
                    statement.close()
                }
            }

            else->{

                val connection=input as DbConnection
                val statement = connection.prepare(target as String)
                try{
                    var _argIndex=1
                    Iterable<Int> { (source as List<Int>).listIterator() }
                        .forEach { statement.bindLong(
                            _argIndex++,
                            it.toLong()
                        ) }
                    // the second argument list starts right after the first one
                    _argIndex=argCount+1
                    Iterable<Int> { (extra as List<Int>).listIterator()}
                        .forEach { statement.bindLong(
                            _argIndex++,
                            it.toLong()
                        ) }
                    statement.bindText(argCount+1+offset,tail as String)
                    // A single step runs the whole statement, and no rows are read back.
                    statement.step()
                }finally {
                    statement.close()
                }
                // The write branch returns Unit so that both kinds fit the (Any) -> Any shape.
                return Unit
            }
        }

    }

}
