package app.protocol

import app.bytes.ByteString
import app.dispatch2.HashUtil
import app.proto.FieldEncoding
import app.proto.Message2
import app.proto.Syntax
import app.ui2.UiHelpers

/**
 * A message of two strings. unknownFields keeps undecoded bytes and is part of equality and the
 * hash.
 */
class FileRename(path: String, newName: String, unknownFields: ByteString) :
    Message2<FileRename>(Companion.ADAPTER, unknownFields) {
    val path: String
    val newName: String

    init {
        this.path = path
        this.newName = newName
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is FileRename) {
            return false
        }
        val unknown = unknownFields
        val that = other
        if (unknown != that.unknownFields) {
            return false
        }
        if (path != that.path) {
            return false
        }
        return if (newName != that.newName) {
            false
        } else true
    }

    /**
     * The hash is cached in memoizedHashCode. A result of 0 looks the same as not computed and is
     * recomputed on each call.
     */
    override fun hashCode(): Int {
        var i = memoizedHashCode
        if (i == 0) {
            i = HashUtil.hashString(unknownFields.hashCode() * 37, 37, path)
            i = newName.hashCode() + i
            memoizedHashCode = i
        }
        return i
    }

    /**
     * Both strings pass through escapeSpecialChars before printing.
     */
    override fun toString(): String {
        val list: MutableList<String> = ArrayList<String>()
        HashUtil.addTextField("path=", UiHelpers.escapeSpecialChars(path), list)
        HashUtil.addTextField("newName=", UiHelpers.escapeSpecialChars(newName), list)
        return list.joinToString(", ", "FileRename{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: StringPairAdapter2 = StringPairAdapter2(
            FieldEncoding.LENGTH_DELIMITED,
            FileRename::class,
            Syntax.PROTO_3,
            null
        )
    }
}
