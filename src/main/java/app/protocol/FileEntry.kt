/*
 * Holds six values that describe a file: its FileType, name, size, modified time, full path and
 * icon type, kept together with unknown wire bytes. Two entries are equal only if every field and
 * the unknown bytes match. hashCode folds the same fields in the same order, so equal entries hash
 * alike. Encoding and decoding go through the companion FileEntryAdapter.
 */
package app.protocol

import app.serial.FileType
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

class FileEntry(
    val entryType: FileType,
    val name: String,
    val size: Long,
    val modifiedTime: Long,
    val fullPath: String,
    val iconType: String,
    unknownFields: ByteString,
) : Message<FileEntry, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileEntry) return false
        if (unknownFields != other.unknownFields) {
            return false
        } else if (entryType != other.entryType) {
            return false
        } else if (name != other.name) {
            return false
        } else if (size != other.size) {
            return false
        } else if (modifiedTime != other.modifiedTime) {
            return false
        } else if (fullPath != other.fullPath) {
            return false
        } else if (iconType != other.iconType) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // The fold runs only while the cache is 0. Each step multiplies by 37 and adds one field's
        // hash, so the field order changes the result. A Long hashes as its two 32-bit halves
        // XORed, so a size of 5 contributes 5.
        if (result == 0) {
            var __result = unknownFields.hashCode()
            __result = __result * 37 + entryType.hashCode()
            __result = __result * 37 + name.hashCode()
            __result = __result * 37 + size.hashCode()
            __result = __result * 37 + modifiedTime.hashCode()
            __result = __result * 37 + fullPath.hashCode()
            __result = __result * 37 + iconType.hashCode()
            hashCode = __result
            result = __result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // String fields go through sanitize, while entryType, size and modifiedTime print as they
        // are. Empty strings are still listed.
        result += "entryType=${entryType}"
        result += "name=${sanitize(name)}"
        result += "size=${size}"
        result += "modifiedTime=${modifiedTime}"
        result += "fullPath=${sanitize(fullPath)}"
        result += "iconType=${sanitize(iconType)}"
        return result.joinToString(prefix = "FileEntry{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: FileEntryAdapter = FileEntryAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            FileEntry::class,
            Syntax.PROTO_3,
            null
        )
    }
}
