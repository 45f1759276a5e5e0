package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * An error the remote PC reports (Message2 field 12): the action it concerns, a kind number, the
 * error code and its message. The tag numbers follow the order of its callers and are this build's own because the tree
 * gives none (the remote PC here is this build's own stand-in using the same class).
 */
class ReportError(
    @JvmField val action: ActionTypeConstants = ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST,
    @JvmField val typeValue: Int = 0,
    @JvmField val errorCode: Int = 0,
    @JvmField val errorMessage: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportError, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReportError) return false
        if (unknownFields != other.unknownFields) return false
        return action == other.action &&
            typeValue == other.typeValue &&
            errorCode == other.errorCode &&
            errorMessage == other.errorMessage
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + action.hashCode()
            result = result * 37 + typeValue.hashCode()
            result = result * 37 + errorCode.hashCode()
            result = result * 37 + errorMessage.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "ReportError{action=$action, typeValue=$typeValue, errorCode=$errorCode, errorMessage=$errorMessage}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ReportError> = ReportErrorAdapter(
            FieldEncoding.LENGTH_DELIMITED, ReportError::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for ReportError; fields at their proto3 default are left off the wire. */
class ReportErrorAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<ReportError>(fieldEncoding, type, null, syntax, identity as ReportError?) {
    // No field of ReportError is redacted.
    override fun redact(value: ReportError): ReportError = value

    override fun encodedSize(value: ReportError): Int {
        var size = value.unknownFields.size
        if (value.action != ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST) size += ActionTypeConstants.ADAPTER.encodedSizeWithTag(1, value.action)
        if (value.typeValue != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.typeValue)
        if (value.errorCode != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.errorCode)
        if (value.errorMessage != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.errorMessage)
        return size
    }

    override fun encode(writer: ProtoWriter, value: ReportError) {
        if (value.action != ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST) ActionTypeConstants.ADAPTER.encodeWithTag(writer, 1, value.action)
        if (value.typeValue != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.typeValue)
        if (value.errorCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.errorCode)
        if (value.errorMessage != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.errorMessage)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: ReportError) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.errorMessage != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.errorMessage)
        if (value.errorCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.errorCode)
        if (value.typeValue != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.typeValue)
        if (value.action != ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST) ActionTypeConstants.ADAPTER.encodeWithTag(writer, 1, value.action)
    }

    override fun decode(reader: ProtoReader): ReportError {
        var action: ActionTypeConstants = ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST
        var typeValue: Int = 0
        var errorCode: Int = 0
        var errorMessage: String = ""
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> try {
                    action = ActionTypeConstants.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                2 -> typeValue = ProtoAdapter.INT32.decode(reader)
                3 -> errorCode = ProtoAdapter.INT32.decode(reader)
                4 -> errorMessage = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return ReportError(action, typeValue, errorCode, errorMessage, unknownFields)
    }
}
