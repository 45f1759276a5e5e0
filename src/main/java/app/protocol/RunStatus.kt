package app.protocol

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the emulator control messages: the run state of one emulator ([VmStatusInfo]).
 * kMumuRunStatusNotRun is the default, left out when encoding; other numbers decode as unknown
 * fields.
 */
enum class RunStatus(override val value: Int) : WireEnum {
    kMumuRunStatusNotRun(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RunStatus> =
            object : EnumAdapter<RunStatus>(RunStatus::class, Syntax.PROTO_3, kMumuRunStatusNotRun) {
                override fun fromValue(value: Int): RunStatus? = RunStatus.fromValue(value)
            }

        @JvmStatic
        fun fromValue(value: Int): RunStatus? = entries.firstOrNull { it.value == value }
    }
}
