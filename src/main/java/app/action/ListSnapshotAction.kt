package app.action

import app.base.ComposeFunction
import app.protocol.Message2
import app.protocol.MumuOperate
import app.protocol.MumuPlayerList
import okio.ByteString

/**
 * Asks the PC for its MuMu emulator list: every instance on a full refresh, else the instances in
 * [indexes] (one emulator's snapshot after its state changed).
 */
class ListSnapshotAction : ComposeFunction() {

    val indexes: MutableList<Int> = ArrayList()

    var fullRefresh: Boolean = false

    /** The full-refresh flag under the name the connect path sets it by. */
    var enabled: Boolean
        get() = fullRefresh
        set(value) {
            fullRefresh = value
        }

    override fun buildMessage(): Message2 {
        val list = MumuPlayerList(fullRefresh, emptyList(), indexes.toList(), ByteString.EMPTY)
        return super.buildMessage().copy(mumuOperate = MumuOperate(list, null, null, null, null, null, ByteString.EMPTY))
    }

    /**
     * Any two snapshot requests are equal, so a pending one can be taken off the action queue with
     * a fresh instance (the emulator page's dismissed toast does that).
     */
    override fun equals(other: Any?): Boolean = other is ListSnapshotAction

    override fun hashCode(): Int = ListSnapshotAction::class.hashCode()
}
