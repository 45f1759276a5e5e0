package com.ixsavo.proto

import app.base.ComposeFunction
import app.protocol.Message2
import app.protocol.QuerySystemId
import app.protocol.QuerySystemState
import okio.ByteString

/**
 * Asks the remote PC to report a system state again (Message2.querySystemState); id is a
 * QuerySystemId value, and an unknown value asks with SS_ID_NONE.
 */
class QuerySystemStateMessage(private val id: Int) : ComposeFunction() {
    override fun buildMessage(): Message2 {
        val queryId = QuerySystemId.entries.firstOrNull { it.value == id } ?: QuerySystemId.SS_ID_NONE
        return super.buildMessage().copy(querySystemState = QuerySystemState(queryId, ByteString.EMPTY))
    }
}
