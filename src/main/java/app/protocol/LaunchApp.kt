/*
 * Describes a proto3 message of four strings, dappId, name, targetPath and args, together with
 * unknown field bytes from decoding. The constructor takes every string without a default or a
 * check. equals and the cached hashCode combine all five values in declaration order, and toString
 * escapes each string. The ADAPTER companion turns the message into bytes and back.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

class LaunchApp(
        val dappId: String,
        val name: String,
        val targetPath: String,
        val args: String,
        unknownFields: ByteString = ByteString.EMPTY,
) : Message<LaunchApp, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LaunchApp) return false
        if (unknownFields != other.unknownFields) return false
        if (dappId != other.dappId) return false
        if (name != other.name) return false
        if (targetPath != other.targetPath) return false
        if (args != other.args) return false
        return true
    }

    /**
     * The hash folds the fields in the same order that equals compares them, each step being
     * result * 37 + next; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + dappId.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + targetPath.hashCode()
            result = result * 37 + args.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Every field is printed even when it is empty, so a blank args still shows as args= in the
     * output.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """dappId=${sanitize(dappId)}"""
        result += """name=${sanitize(name)}"""
        result += """targetPath=${sanitize(targetPath)}"""
        result += """args=${sanitize(args)}"""
        return result.joinToString(prefix = "LaunchApp{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LaunchApp> = LaunchAppAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            LaunchApp::class,
            Syntax.PROTO_3,
            null,
        )
    }
}
