/*
 * Serializes FileTransferBlockConfirm. It holds a nested TaskId message at tag 1, blockId and
 * blockLen as unsigned 32-bit varints at tags 2 and 4, and a FileError enum at tag 3. id is
 * omitted when null, the ints when zero and err when FT_UNSPECIFIED, and decode starts from those
 * same defaults. A FileError number the decoder does not know is kept in unknownFields rather than
 * lost.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * identity is cast to FileTransferBlockConfirm?, so a non-null value of another type throws at
 * construction.
 */
class TaggedEnumAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileTransferBlockConfirm>(
    fieldEncoding,
    type,
    null,
    syntax,
    identity as FileTransferBlockConfirm?
) {
    /**
     * Example: blockId 5 and blockLen 4096 with the rest default gives 2 bytes for tag 2 and 3
     * bytes for tag 4 (key plus the two-byte varint of 4096), 5 in total. Ints that are negative
     * as Int are sized by UINT32 as five-byte unsigned varints. A present TaskId adds key and
     * length even if its body is empty.
     */
    override fun encodedSize(value: FileTransferBlockConfirm): Int {
        var size = value.unknownFields.size + 0
        if (value.id != null) {
            size += TaskId.ADAPTER.encodedSizeWithTag(1, value.id)
        }
        if (value.blockId != 0) {
            size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.blockId)
        }
        if (value.err != FileError.FT_UNSPECIFIED) {
            size += FileError.ADAPTER.encodedSizeWithTag(3, value.err)
        }
        if (value.blockLen != 0) {
            size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.blockLen)
        }
        return size
    }

    override fun encode(writer: ProtoWriter, value: FileTransferBlockConfirm) {
        if (value.id != null) {
            TaskId.ADAPTER.encodeWithTag(writer, 1, value.id)
        }
        if (value.blockId != 0) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.blockId)
        }
        if (value.err != FileError.FT_UNSPECIFIED) {
            FileError.ADAPTER.encodeWithTag(writer, 3, value.err)
        }
        if (value.blockLen != 0) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.blockLen)
        }
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Reverse writer prepends, so fields go from tag 4 down to tag 1 to produce ascending tags
     * followed by unknown fields.
     */
    override fun encode(writer: ReverseProtoWriter, value: FileTransferBlockConfirm) {
        writer.writeBytes(value.unknownFields)
        if (value.blockLen != 0) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.blockLen)
        }
        if (value.err != FileError.FT_UNSPECIFIED) {
            FileError.ADAPTER.encodeWithTag(writer, 3, value.err)
        }
        if (value.blockId != 0) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.blockId)
        }
        if (value.id != null) {
            TaskId.ADAPTER.encodeWithTag(writer, 1, value.id)
        }
    }

    override fun decode(reader: ProtoReader): FileTransferBlockConfirm {
        var id: TaskId? = null
        var blockId: Int = 0
        var err: FileError = FileError.FT_UNSPECIFIED
        var blockLen: Int = 0
        val token = reader.beginMessage()
        while (true) {
            when (val tag = reader.nextTag()) {
                -1 -> break
                // A second tag 1 replaces the first TaskId; the two are not merged.
                1 -> id = TaskId.ADAPTER.decode(reader)
                2 -> blockId = ProtoAdapter.UINT32.decode(reader)
                // An unknown number leaves err at FT_UNSPECIFIED and is stored under tag 3 as a
                // varint unknown field. err alone then cannot tell it apart from a real
                // FT_UNSPECIFIED, but the raw number is still written back on re-encode.
                3 -> try {
                    err = FileError.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // Unknown enum values are kept as unknown fields.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                4 -> blockLen = ProtoAdapter.UINT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return FileTransferBlockConfirm(
                id,
                blockId,
                err,
                blockLen,
                unknownFields
        )
    }

    /**
     * Clears only this message's unknown fields; id is passed through unchanged.
     */
    override fun redact(value: FileTransferBlockConfirm): FileTransferBlockConfirm =
        FileTransferBlockConfirm(
                value.id,
                value.blockId,
                value.err,
                value.blockLen,
                ByteString.EMPTY
        )
}
