/*
 * Represents a proto3 action message made of an action type, a string of arguments and at most one
 * of three optional payloads, keyToggle, featureFlag or value, plus unknown field bytes. The init
 * check enforces the at-most-one rule on every construction, including the one made by
 * SimpleActionAdapter.decode. equals, the cached hash and toString all treat a null payload as
 * absent, and the ADAPTER companion handles the bytes.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

class SimpleAction(
        val action: ActionTypeConstants,
        val args: String = "",
        keyToggle: ActionKeyToggle? = null,
        featureFlag: FeatureFlag? = null,
        value: Int? = null,
        unknownFields: ByteString = ByteString.EMPTY,
) : Message<SimpleAction, Nothing>(ADAPTER, unknownFields) {
    val keyToggle: ActionKeyToggle? = keyToggle

    val featureFlag: FeatureFlag? = featureFlag

    val value: Int? = value
    init {
        // listOfNotNull counts the payloads that are set. SimpleAction(action, value = 3) passes
        // with a count of 1, while setting both featureFlag and value gives 2, and require then
        // throws IllegalArgumentException.
        require(listOfNotNull(keyToggle, featureFlag, value).size <= 1) {
            "At most one of keyToggle, featureFlag, value_ may be non-null"
        }
    }
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SimpleAction) return false
        if (unknownFields != other.unknownFields) return false
        if (action != other.action) return false
        if (args != other.args) return false
        if (keyToggle != other.keyToggle) return false
        if (featureFlag != other.featureFlag) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + action.hashCode()
            result = result * 37 + args.hashCode()
            // A null payload hashes as 0, so unset fields still take part in the 37-based fold.
            result = result * 37 + keyToggle.hashCode()
            result = result * 37 + featureFlag.hashCode()
            result = result * 37 + value.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """action=$action"""
        result += """args=${sanitize(args)}"""
        // Only payloads that are set are printed, and value appears under the label value_.
        if (keyToggle != null) result += """keyToggle=$keyToggle"""
        if (featureFlag != null) result += """featureFlag=$featureFlag"""
        if (value != null) result += """value_=$value"""
        return result.joinToString(prefix = "SimpleAction{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SimpleAction> = SimpleActionAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            SimpleAction::class,
            Syntax.PROTO_3,
            null,
        )
    }
}
