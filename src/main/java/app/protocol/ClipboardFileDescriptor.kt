/*
 * Holds one immutable Wire proto3 message value with four scalar fields, plus the raw bytes of any
 * fields that were not recognised when it was read. The companion's ClipboardFileDescriptorAdapter
 * is handed to the Message base at construction and performs the encoding. equals, hashCode and
 * toString all take fileName first and then the other three fields. hashCode is stored in the base
 * class's cache slot after the first call, which is sound only because every field is a val set
 * once in init.
 */
package app.protocol

import okio.ByteString
import app.dispatch2.HashUtil
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax

class ClipboardFileDescriptor(
    fileAttributes: Int,
    lastWriteTime: Long,
    fileSize: Long,
    fileName: String,
    unknownFields: ByteString
) : Message<ClipboardFileDescriptor, Nothing>(
    ADAPTER,
    unknownFields
) {
    /**
     * Calling newBuilder always throws AssertionError. To change a field, construct a new instance
     * and pass unknownFields along to keep them.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    val fileAttributes: Int
    val lastWriteTime: Long
    val fileSize: Long
    val fileName: String

    init {
        this.fileAttributes = fileAttributes
        this.lastWriteTime = lastWriteTime
        this.fileSize = fileSize
        this.fileName = fileName
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ClipboardFileDescriptor) {
            return false
        }
        val unknown = unknownFields
        val that = other
        // unknownFields are compared before any field. Two descriptors with the same four values
        // are therefore unequal if only one carries extra unrecognised bytes.
        if (unknown != that.unknownFields) {
            return false
        }
        if (fileName != that.fileName) {
            return false
        }
        if (fileAttributes != that.fileAttributes) {
            return false
        }
        if (lastWriteTime != that.lastWriteTime) {
            return false
        }
        return if (fileSize != that.fileSize) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // A zero in the base slot means the hash is not computed yet. If the computed hash itself
        // comes out as 0, it is recomputed on each call but yields the same value.
        var i = super.hashCode
        if (i == 0) {
            i = HashUtil.hashString(unknownFields.hashCode() * 37, 37, fileName)
            i = HashUtil.hashInt(fileAttributes, i, 37)
            i = HashUtil.hashLong(lastWriteTime, i, 37)
            i = fileSize.hashCode() + i
            super.hashCode = i
        }
        return i
    }

    override fun toString(): String {
        val list = ArrayList<String>()
        // The nested helpers receive the list, and the innermost call, for fileName, runs first.
        // The builder that comes back is finished with lastWriteTime's value and added as one
        // entry, before fileSize.
        list.add(
            ProtoEnumHelper.addIntAndStart(
                ProtoEnumHelper.addFieldAndStart(
                    "fileName=",
                    com.squareup.wire.internal.sanitize(fileName),
                    list,
                    "fileAttributes="
                ),
                fileAttributes,
                list,
                "lastWriteTime="
            ).append(lastWriteTime).toString()
        )
        list.add("fileSize=$fileSize")
        return list.joinToString(", ", "ClipboardFileDescriptor{", "}")
    }

    /**
     * ADAPTER is passed to the Message constructor, so it must exist before any instance is
     * built. Class initialisation of the companion ensures that.
     */
    companion object {
        @JvmField
        val ADAPTER: ClipboardFileDescriptorAdapter = ClipboardFileDescriptorAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ClipboardFileDescriptor::class,
            Syntax.PROTO_3,
            null
        )
    }
}
