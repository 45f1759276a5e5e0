/*
 * Holds a notification with a virtual-machine index, a MumuNotifyType and a progress number, plus
 * any unknown-field bytes from decoding. The object is immutable with no builder.
 * MumuNotifyProcessAdapter in ADAPTER does the wire encoding. Equality compares the unknown bytes
 * and all three fields. The hash is computed once and cached on the Message base.
 */
package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import okio.ByteString
import com.squareup.wire.Message
import app.dispatch2.HashUtil

class MumuNotifyProcess(
    val vmIndex: Int,
    val type: MumuNotifyType,
    val progress: Int,
    unknownFields: ByteString
) : Message<MumuNotifyProcess, Nothing>(ADAPTER, unknownFields) {
    /**
     * No builder exists, so this always throws AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError()


    companion object {
        // Created with length-delimited encoding, proto3 syntax and a null identity.
        @JvmField
        val ADAPTER: ProtoAdapter<MumuNotifyProcess> =
            MumuNotifyProcessAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                MumuNotifyProcess::class,
                Syntax.PROTO_3,
                null
            )
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other !is MumuNotifyProcess) {
            return false
        }

        if (unknownFields != other.unknownFields) {
            return false
        }

        if (vmIndex != other.vmIndex) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (progress != other.progress) {
            return false
        }

        return true
    }

    /**
     * The unknown-bytes hash times 37 is mixed with vmIndex through HashUtil.mixInt. type's hash
     * is added to that result, the sum is multiplied by 37, and progress is added. A result of 0
     * is not cached and is recomputed on the next call.
     */
    override fun hashCode(): Int {
        var hashCode = super.hashCode
        if (hashCode == 0) {
            hashCode = ((HashUtil.mixInt(
                vmIndex,
                (unknownFields.hashCode() * 37),
                37
            ) + type.hashCode()) * 37) + progress.hashCode()
            super.hashCode = hashCode
        }
        return hashCode
    }

    /**
     * All three fields are always listed, including default values.
     */
    override fun toString(): String {
        val fields = ArrayList<String>()
        var item = "vmIndex="
        item += vmIndex
        fields.add(item)

        item = "type="
        item += type
        fields.add(item)

        item = "progress="
        item += progress
        fields.add(item)

        return fields.joinToString(
            prefix = "MumuNotifyProcess{",
            separator = ", ",
            postfix = "}",
        )
    }
}
