/*
 * Serializes FileTransferConfirm messages to and from the protobuf wire format using Wire's
 * adapter API. Decoding reads tags 1 to 4 into locals that start at their proto3 defaults, so
 * absent fields come back as null, false, FT_UNSPECIFIED and 0, and any other tag is kept as an
 * unknown field. Both encoders and encodedSize follow the same rule: a field is written only when
 * it differs from its default, and stored unknown fields are copied through. The forward writer
 * emits tags in ascending order, and the reverse writer emits them in descending order because it
 * fills its buffer from the end.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * A non-null identity that is not a FileTransferConfirm makes the cast throw ClassCastException at
 * construction.
 */
class FlagsEnumLongMessageAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<FileTransferConfirm>(fieldEncoding, type, null, syntax, identity as FileTransferConfirm?) {
    // No field of FileTransferConfirm is redacted.
    override fun redact(value: FileTransferConfirm): FileTransferConfirm = value

    override fun decode(reader: ProtoReader): FileTransferConfirm {
        var idVoid: TaskId? = null
        var skipFalse = false
        var errFileError: FileError = FileError.FT_UNSPECIFIED
        var resumePointLong = 0L
        val token: Long = reader.beginMessage()
        while (true) {
            when (val tag = reader.nextTag()) {
                1 -> idVoid = TaskId.ADAPTER.decode(reader)
                2 -> skipFalse = BOOL.decode(reader)
                // An enum number with no FileError constant leaves err at FT_UNSPECIFIED and keeps
                // the raw number among the unknown fields, so re-encoding still writes it under
                // tag 3.
                3 -> try {
                    errFileError = FileError.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // Keep an unrecognized enum value as an unknown varint field
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                4 -> resumePointLong = INT64.decode(reader)
                -1 -> break
                else -> reader.readUnknownField(tag)
            }
        }
        // endMessageAndGetUnknownFields must get the token returned by beginMessage; it closes
        // this nested message and returns the bytes gathered by readUnknownField and
        // addUnknownField.
        return FileTransferConfirm(idVoid, skipFalse, errFileError, resumePointLong, reader.endMessageAndGetUnknownFields(token))
    }

    override fun encode(writer: ProtoWriter, value: FileTransferConfirm) {
        val idVoid = value.id
        if (idVoid != null) TaskId.ADAPTER.encodeWithTag(writer, 1, idVoid)
        val skipFalse = value.skip
        // value0 always equals skip, so tag 2 appears only when skip is true.
        val value0: Boolean = if (!skipFalse) false else skipFalse
        if (value0) BOOL.encodeWithTag(writer, 2, skipFalse)
        val errFileError = value.err
        if (errFileError != FileError.FT_UNSPECIFIED) FileError.ADAPTER.encodeWithTag(writer, 3, errFileError)
        val resumePointLong = value.resumePoint
        if (resumePointLong != 0L) INT64.encodeWithTag(writer, 4, resumePointLong)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileTransferConfirm) {
        writer.writeBytes(value.unknownFields)
        val resumePointLong = value.resumePoint
        if (resumePointLong != 0L) INT64.encodeWithTag(writer, 4, resumePointLong)
        val errFileError = value.err
        if (errFileError != FileError.FT_UNSPECIFIED) FileError.ADAPTER.encodeWithTag(writer, 3, errFileError)
        val skipFalse = value.skip
        val value0: Boolean = if (!skipFalse) false else skipFalse
        if (value0) BOOL.encodeWithTag(writer, 2, skipFalse)
        val idVoid = value.id
        if (idVoid != null) TaskId.ADAPTER.encodeWithTag(writer, 1, idVoid)
    }

    /**
     * This must skip exactly the fields the encoders skip. For example, a resumePoint of 300 adds
     * 3 bytes (one for the tag, two for the varint), and any negative value adds 11.
     */
    override fun encodedSize(value: FileTransferConfirm): Int {
        var size = value.unknownFields.size
        val idVoid = value.id
        if (idVoid != null) size += TaskId.ADAPTER.encodedSizeWithTag(1, idVoid)
        val skipFalse = value.skip
        val value0: Boolean = if (!skipFalse) false else skipFalse
        if (value0) size += BOOL.encodedSizeWithTag(2, skipFalse)
        val errFileError = value.err
        if (errFileError != FileError.FT_UNSPECIFIED) size += FileError.ADAPTER.encodedSizeWithTag(3, errFileError)
        val resumePointLong = value.resumePoint
        if (resumePointLong != 0L) size += INT64.encodedSizeWithTag(4, resumePointLong)
        return size
    }
}
