/*
 * Lists the control channel's action kinds with fixed wire numbers and exposes one adapter through
 * which callers read and write them as a proto3 enum.
 */
package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those ActionType maps back to
 * constants; ACTION_TYPE_ECHO_REQUEST is the default that is left out when encoding.
 */
enum class ActionTypeConstants(override val value: Int) : WireEnum {
    ACTION_TYPE_ECHO_REQUEST(0),
    ACTION_TYPE_ECHO_RESPONSE(1),
    ACTION_TYPE_SHOW_DESKTOP(2),
    ACTION_TYPE_SHOW_WINDOWS(3),
    ACTION_TYPE_CAPTURE_DESKTOP(4),
    ACTION_TYPE_CAPTURE_WINDOW(5),
    ACTION_TYPE_CAPTURE_MUMU(6),
    ACTION_TYPE_STOP_CAPTURE(7),
    ACTION_TYPE_RESTART_CAPTURE(8),
    ACTION_TYPE_REBOOT_SYSTEM(9),
    ACTION_TYPE_LOCK_SYSTEM(10),
    ACTION_TYPE_KEY_TOGGLE(11),
    ACTION_TYPE_SHUTDOWN_SYSTEM(12),
    ACTION_TYPE_SHOW_TASKMGR(13),
    ACTION_TYPE_MUTE_SYSTEM(14),
    ACTION_TYPE_AUTO_UNLOCK_SYSTEM(15),
    ACTION_TYPE_MUTE_RESTORE(16),
    ACTION_TYPE_MUTE_PERMANENT(17),
    ACTION_TYPE_MUTE_TEMPORARY(18),
    ACTION_TYPE_SET_AUTO_LOCK(19),
    ACTION_TYPE_STOP_ACQUIRE_UPDATE(20),
    ACTION_TYPE_QUIT_CAPTURE(21),
    /**
     * The numbers run from 0 to 22 with no gaps. A new constant needs an unused number, and
     * renumbering an existing constant changes what bytes already on the wire mean.
     */
    ACTION_TYPE_ACQUIRE_SYSTEM_INFO(22);

    companion object {
        /**
         * The unchecked cast is needed so the ActionType instance can be stored as
         * ProtoAdapter<ActionTypeConstants>. The third argument makes ACTION_TYPE_ECHO_REQUEST the
         * value that stands for absent.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<ActionTypeConstants> =
            ActionType(ActionTypeConstants::class, Syntax.PROTO_3, ACTION_TYPE_ECHO_REQUEST) as ProtoAdapter<ActionTypeConstants>
    }
}
