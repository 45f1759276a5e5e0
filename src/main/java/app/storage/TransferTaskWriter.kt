/*
 * Writes an array of transfer tasks on one connection and reuses a single prepared statement for
 * all of them. Kind 0 updates each row by task id and returns Unit. Any other kind inserts or
 * replaces each row and returns the new row ids in array order. The SQL text is prepared here and
 * the owner's adapters only bind values, so their bind order must match these column lists.
 */
package app.storage

import androidx.sqlite.SQLiteConnection as DbConnection
import androidx.sqlite.SQLiteStatement as DbStatement
import app.remote.entity.TransferTaskEntity
import androidx.room.util.getTotalChangedRows

class TransferTaskWriter (
    val owner: TransferTaskDao,
    val tasks: Array<TransferTaskEntity>,
    val kind: Int
): (Any) -> Any {
    override fun invoke(input: Any): Any {
        when(kind){

            0->{
                val sqliteDriver= input as DbConnection
                val adapter=owner.updateAdapter
                sqliteDriver.prepare(
                    """
                    UPDATE OR ABORT `transfer_task` SET `task_id` = ?,`task_uuid` = ?,`device_id` = ?,`task_name` = ?,`version` = ?,`task_state` = ?,`cause_error_state` = ?,`error_code` = ?,`error_msg` = ?,`create_timestamp` = ?,`finish_timestamp` = ?,`state_ext_obj` = ?,`task_type` = ?,`task_type_obj` = ?,`task_ext` = ? WHERE `task_id` = ?
                    """.trimIndent()
                ).use {
                    for (item in tasks){
                        if (item != null){
                            adapter.bind(it, item)
                            // step runs the update for this task, and reset clears the statement's
                            // state so it can be bound again for the next task.
                            it.step()
                            it.reset()
                            getTotalChangedRows(sqliteDriver)
                        }
                    }
                }
                return Unit

            }


            else-> {

                val sqliteDriver=input as DbConnection
                val adapter2=owner.insertAdapter
                return buildList<Long> {
                    sqliteDriver.prepare("""
                        INSERT OR REPLACE INTO `transfer_task` (`task_id`,`task_uuid`,`device_id`,`task_name`,`version`,`task_state`,`cause_error_state`,`error_code`,`error_msg`,`create_timestamp`,`finish_timestamp`,`state_ext_obj`,`task_type`,`task_type_obj`,`task_ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)""".trimIndent()
                    ).use { stmt: DbStatement ->
                        Iterable<TransferTaskEntity?> { tasks.iterator() }.forEach { entity: TransferTaskEntity? ->
                            if (entity == null) {
                                // A null entry still adds -1, so the result list keeps one id per
                                // input entry at the same index.
                                add(-1L)
                            } else {
                                adapter2.bind(stmt, entity)
                                stmt.step()
                                stmt.reset()
                                // -1 when the insert changed no row
                                val _tmp: Long =
                                    if (getTotalChangedRows(sqliteDriver) != 0) {
                                        // last_insert_rowid is read right after this insert's step
                                        // and before the next entity is bound.
                                        sqliteDriver.prepare("""SELECT last_insert_rowid()""").use { stmt2: DbStatement ->
                                            stmt2.step()
                                            stmt2.getLong(0)
                                        }
                                    } else {
                                        -1L
                                    }
                                add(_tmp)
                            }
                        }
                    }
                }
            }

        }

    }

}
