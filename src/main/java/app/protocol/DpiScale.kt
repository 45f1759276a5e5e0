/*
 * Wire proto3 message value carrying two DPI numbers and a list of further DPI entries, plus any
 * unrecognised field bytes. The list is stored through Wire's immutableCopyOf under the name
 * "dpis". equals and hashCode then rely on that list's own equals and hashCode, so element order
 * matters. Encoding is done by the companion's ListResponseAdapter, which the Message base
 * receives at construction.
 */
package app.protocol

import okio.ByteString
import app.dispatch2.HashUtil
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax

class DpiScale(
    currentDpi: Int,
    recommendedDpi: Int,
    dpis: List<*>,
    unknownFields: ByteString
) : Message<DpiScale, Nothing>(
    ADAPTER,
    unknownFields
) {
    /**
     * newBuilder always throws AssertionError; build a new DpiScale instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    val currentDpi: Int
    val recommendedDpi: Int
    val dpis: List<*>

    init {
        this.currentDpi = currentDpi
        this.recommendedDpi = recommendedDpi
        this.dpis = com.squareup.wire.internal.immutableCopyOf("dpis", dpis)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is DpiScale) {
            return false
        }
        val unknown = unknownFields
        val that = other
        if (unknown != that.unknownFields) {
            return false
        }
        if (currentDpi != that.currentDpi) {
            return false
        }
        if (recommendedDpi != that.recommendedDpi) {
            return false
        }
        return if (dpis != that.dpis) {
            false
        } else true
    }

    override fun hashCode(): Int {
        var i = super.hashCode
        if (i == 0) {
            // The hash is seeded as unknownFields.hashCode() * 37, then folds in currentDpi and
            // recommendedDpi in that order, and finally adds the list's hash. The result is cached
            // in the base slot, where 0 means not yet computed.
            i = unknownFields.hashCode() * 37
            i = HashUtil.hashInt(currentDpi, i, 37)
            i = HashUtil.hashInt(recommendedDpi, i, 37)
            i = dpis.hashCode() + i
            super.hashCode = i
        }
        return i
    }

    override fun toString(): String {
        val list = ArrayList<String>()
        // Both Int fields are passed to the helpers unconditionally, so they are included even
        // when they are 0.
        ProtoEnumHelper.addIntField(
            ProtoEnumHelper.addIntAndStart(
                StringBuilder("currentDpi="),
                currentDpi,
                list,
                "recommendedDpi="
            ),
            recommendedDpi,
            list
        )
        // An empty dpis list is left out of the text altogether. For example, DpiScale(160, 240,
        // emptyList()) shows only the two Int fields.
        if (!dpis.isEmpty()) {
            ProtoEnumHelper.addListField("dpis=", dpis, list)
        }
        return list.joinToString(", ", "DpiScale{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ListResponseAdapter = ListResponseAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            DpiScale::class,
            Syntax.PROTO_3,
            null
        )
    }
}
