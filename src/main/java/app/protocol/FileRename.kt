/*
 * Wire proto3 message value pairing a path with a new name, plus unrecognised field bytes kept for
 * re-encoding. Both strings go through Wire's sanitize before they appear in toString. hashCode
 * folds path and then newName onto a seed taken from unknownFields, and caches the result in the
 * Message base.
 */
package app.protocol

import okio.ByteString
import app.dispatch2.HashUtil
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax

class FileRename(path: String, newName: String, unknownFields: ByteString) :
    Message<FileRename, Nothing>(Companion.ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; make changed copies with the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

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
        // Messages that differ only in unknownFields are unequal, which matches hashCode starting
        // from unknownFields.hashCode().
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

    override fun hashCode(): Int {
        var i = super.hashCode
        if (i == 0) {
            i = HashUtil.hashString(unknownFields.hashCode() * 37, 37, path)
            i = newName.hashCode() + i
            super.hashCode = i
        }
        return i
    }

    override fun toString(): String {
        val list: MutableList<String> = ArrayList<String>()
        HashUtil.addTextField("path=", com.squareup.wire.internal.sanitize(path), list)
        HashUtil.addTextField("newName=", com.squareup.wire.internal.sanitize(newName), list)
        return list.joinToString(", ", "FileRename{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: FileRenameAdapter = FileRenameAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            FileRename::class,
            Syntax.PROTO_3,
            null
        )
    }
}
