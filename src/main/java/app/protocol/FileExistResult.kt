/*
 * Holds a proto3 message of a file name and two flags, hasSame and hasTransfering, plus unknown
 * field bytes from decoding. The three overrides compare, hash and print all fields, and the hash
 * is cached after its first computation. The ADAPTER companion does the encoding.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

class FileExistResult(
        val name: String,
        val hasSame: Boolean,
        val hasTransfering: Boolean,
        unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileExistResult, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileExistResult) return false
        if (unknownFields != other.unknownFields) return false
        if (name != other.name) return false
        if (hasSame != other.hasSame) return false
        if (hasTransfering != other.hasTransfering) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + name.hashCode()
            // Boolean hashes are 1231 for true and 1237 for false, so flipping hasSame shifts the
            // result by 6 at this step and by 222 after the final multiply by 37.
            result = result * 37 + hasSame.hashCode()
            result = result * 37 + hasTransfering.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // sanitize escapes commas, braces and brackets inside the name so they are not mistaken
        // for the separators of the printed form.
        result += """name=${sanitize(name)}"""
        result += """hasSame=$hasSame"""
        result += """hasTransfering=$hasTransfering"""
        return result.joinToString(prefix = "FileExistResult{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FileExistResult> = FileExistResultAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            FileExistResult::class,
            Syntax.PROTO_3,
            null,
        )
    }
}
