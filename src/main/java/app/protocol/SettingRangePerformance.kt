package app.protocol

import okio.ByteString
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import app.dispatch2.HashUtil

/**
 * Six string fields and three lists. Each list is kept only in the read-only form made in init.
 */
class SettingRangePerformance(
    @JvmField val key: String,
    @JvmField val keyCustomCpu: String,
    @JvmField val keyCustomMem: String,
    @JvmField val currentValue: String,
    @JvmField val currentCustomCpu: String,
    @JvmField val currentCustomMem: String,
    listRangeCustomCpu: ArrayList<String>,
    listRangeCustomMem: ArrayList<String>,
    listPerformance: ArrayList<Performance>,
    unknownFields: ByteString
) : Message<SettingRangePerformance, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    @JvmField
    val listRangeCustomCpu: List<String>

    @JvmField
    val listRangeCustomMem: List<String>

    @JvmField
    val listPerformance: List<Performance>

    init {
        // The name passed to each call matches its field.
        this.listRangeCustomCpu = com.squareup.wire.internal.immutableCopyOf("listRangeCustomCpu", listRangeCustomCpu)
        this.listRangeCustomMem = com.squareup.wire.internal.immutableCopyOf("listRangeCustomMem", listRangeCustomMem)
        this.listPerformance = com.squareup.wire.internal.immutableCopyOf("listPerformance", listPerformance)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is SettingRangePerformance) return false
        // Unknown fields are compared too. Two messages with the same known fields but different
        // unknown bytes are therefore not equal.
        return unknownFields == other.unknownFields && key == other.key && keyCustomCpu == other.keyCustomCpu && keyCustomMem == other.keyCustomMem && currentValue == other.currentValue && currentCustomCpu == other.currentCustomCpu && currentCustomMem == other.currentCustomMem && listRangeCustomCpu == other.listRangeCustomCpu && listRangeCustomMem == other.listRangeCustomMem && listPerformance == other.listPerformance
    }

    override fun hashCode(): Int {
        // hashCode caches the hash, and 0 means it is not computed yet. Each step is result * 37 + the
        // next field's hash; for example, 1 followed by a field hash of 5 gives 42. Reordering
        // these lines changes every hash.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = (result * 37 + key.hashCode())
            result = (result * 37 + keyCustomCpu.hashCode())
            result = (result * 37 + keyCustomMem.hashCode())
            result = (result * 37 + currentValue.hashCode())
            result = (result * 37 + currentCustomCpu.hashCode())
            result = (result * 37 + currentCustomMem.hashCode())
            result = (result * 37 + listRangeCustomCpu.hashCode())
            result = (result * 37 + listRangeCustomMem.hashCode())
            result = (result * 37 + listPerformance.hashCode())
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val builder: kotlin.collections.MutableList<String> = java.util.ArrayList()
        // addField is called for every string field, whether or not it is empty.
        HashUtil.addField("key=", com.squareup.wire.internal.sanitize(key), builder)
        HashUtil.addField("keyCustomCpu=", com.squareup.wire.internal.sanitize(keyCustomCpu), builder)
        HashUtil.addField("keyCustomMem=", com.squareup.wire.internal.sanitize(keyCustomMem), builder)
        HashUtil.addField("currentValue=", com.squareup.wire.internal.sanitize(currentValue), builder)
        HashUtil.addField("currentCustomCpu=", com.squareup.wire.internal.sanitize(currentCustomCpu), builder)
        HashUtil.addField("currentCustomMem=", com.squareup.wire.internal.sanitize(currentCustomMem), builder)
        // A list is only added when it has entries.
        if (!listRangeCustomCpu.isEmpty()) HashUtil.addField("listRangeCustomCpu=", com.squareup.wire.internal.sanitize(listRangeCustomCpu), builder)
        if (!listRangeCustomMem.isEmpty()) HashUtil.addField("listRangeCustomMem=", com.squareup.wire.internal.sanitize(listRangeCustomMem), builder)
        if (!listPerformance.isEmpty()) ProtoEnumHelper.addListField("listPerformance=", listPerformance, builder)
        return builder.joinToString(", ", "SettingRangePerformance{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: SettingRangePerformanceAdapter = SettingRangePerformanceAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            SettingRangePerformance::class,
            Syntax.PROTO_3,
            null
        )
    }
}
