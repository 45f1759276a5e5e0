/*
 * Holds twelve values: eight strings (a key, three further keys and four current values), three
 * optional MinMax ranges and a list of resolution strings, together with unknown wire bytes. The
 * list passed in as an ArrayList is stored through immutableCopyOf, and equality, hashing and
 * toString all read that stored list. equals, hashCode and toString walk the fields in the same
 * declaration order. Encoding goes through the companion HostDetailsAdapter.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class SettingRangeResolution(
    val key: String,
    val keyCustomResolutionWidth: String,
    val keyCustomResolutionHeight: String,
    val keyCustomResolutionDpi: String,
    val currentValue: String,
    val currentCustomWidth: String,
    val currentCustomHeight: String,
    val currentCustomDpi: String,
    val rangeResolutionWidth: MinMax?,
    val rangeResolutionHeight: MinMax?,
    val rangeResolutionDpi: MinMax?,
    listResolution: ArrayList<String>,
    unknownFields: ByteString,
) : Message<SettingRangeResolution, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * This is declared as a body property so the List produced by immutableCopyOf takes the place
     * of the constructor's ArrayList parameter. The first argument names the field.
     */
    val listResolution: List<String> = immutableCopyOf("listResolution", listResolution)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SettingRangeResolution) return false
        if (unknownFields != other.unknownFields) return false
        if (key != other.key) return false
        if (keyCustomResolutionWidth != other.keyCustomResolutionWidth) return false
        if (keyCustomResolutionHeight != other.keyCustomResolutionHeight) return false
        if (keyCustomResolutionDpi != other.keyCustomResolutionDpi) return false
        if (currentValue != other.currentValue) return false
        if (currentCustomWidth != other.currentCustomWidth) return false
        if (currentCustomHeight != other.currentCustomHeight) return false
        if (currentCustomDpi != other.currentCustomDpi) return false
        // The three ranges are nullable. Two nulls count as equal, while null against a present
        // MinMax does not.
        if (rangeResolutionWidth != other.rangeResolutionWidth) return false
        if (rangeResolutionHeight != other.rangeResolutionHeight) return false
        if (rangeResolutionDpi != other.rangeResolutionDpi) return false
        // List equality compares element by element in order, so the same resolutions in a
        // different order make the messages unequal.
        if (listResolution != other.listResolution) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // Computed only while the cached value is 0. Each of the twelve fields is multiplied in by
        // 37 in declaration order.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + key.hashCode()
            result = result * 37 + keyCustomResolutionWidth.hashCode()
            result = result * 37 + keyCustomResolutionHeight.hashCode()
            result = result * 37 + keyCustomResolutionDpi.hashCode()
            result = result * 37 + currentValue.hashCode()
            result = result * 37 + currentCustomWidth.hashCode()
            result = result * 37 + currentCustomHeight.hashCode()
            result = result * 37 + currentCustomDpi.hashCode()
            // An absent range adds 0, so a null range and a MinMax whose hash is 0 contribute
            // alike. equals still tells them apart.
            result = result * 37 + (rangeResolutionWidth?.hashCode() ?: 0)
            result = result * 37 + (rangeResolutionHeight?.hashCode() ?: 0)
            result = result * 37 + (rangeResolutionDpi?.hashCode() ?: 0)
            result = result * 37 + listResolution.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "key=${sanitize(key)}"
        result += "keyCustomResolutionWidth=${sanitize(keyCustomResolutionWidth)}"
        result += "keyCustomResolutionHeight=${sanitize(keyCustomResolutionHeight)}"
        result += "keyCustomResolutionDpi=${sanitize(keyCustomResolutionDpi)}"
        result += "currentValue=${sanitize(currentValue)}"
        result += "currentCustomWidth=${sanitize(currentCustomWidth)}"
        result += "currentCustomHeight=${sanitize(currentCustomHeight)}"
        result += "currentCustomDpi=${sanitize(currentCustomDpi)}"
        // Null ranges and an empty list are left out of the text, while all eight strings are
        // printed through sanitize even when they are empty.
        if (rangeResolutionWidth != null) result += "rangeResolutionWidth=${rangeResolutionWidth}"
        if (rangeResolutionHeight != null) result += "rangeResolutionHeight=${rangeResolutionHeight}"
        if (rangeResolutionDpi != null) result += "rangeResolutionDpi=${rangeResolutionDpi}"
        if (listResolution.isNotEmpty()) result += "listResolution=${listResolution}"
        return result.joinToString(prefix = "SettingRangeResolution{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: HostDetailsAdapter = HostDetailsAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            SettingRangeResolution::class,
            Syntax.PROTO_3,
            null
        )
    }
}
