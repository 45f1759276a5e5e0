/*
 * Models an immutable proto3 message with four string fields, built on the Wire Message base class
 * with ADAPTER as its serializer. Since newBuilder always throws, instances come only from the
 * constructor. equals, hashCode and toString each cover all four fields and the unknown fields
 * kept from decoding.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

class Performance(@JvmField val value_: String, @JvmField val languageValue: String, @JvmField val cpuCoreNum: String, @JvmField val memValue: String, unknownFields: ByteString): Message<Performance, Nothing>(ADAPTER, unknownFields) {
    // This message type has no builder.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(o: Any?): Boolean {
        if (o === this) return true
        if (o !is Performance) return false
        if (unknownFields != (o as Performance).unknownFields) return false
        if (value_ != o.value_) return false
        if (languageValue != o.languageValue) return false
        if (cpuCoreNum != o.cpuCoreNum) return false
        if (memValue != o.memValue) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is memoized in the base class field, with 0 meaning not yet computed. It is
        // built by a multiply-by-37 chain that starts from unknownFields, then folds in value_,
        // languageValue, cpuCoreNum and memValue in that order.
        var result = super.hashCode
        if (result == 0) {
            result = (((unknownFields.hashCode() * 37 + this.value_.hashCode()) * 37 + this.languageValue.hashCode()) * 37 + this.cpuCoreNum.hashCode()) * 37 + this.memValue.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val arrayList = ArrayList<String>()
        arrayList.add("value_=" + sanitize(this.value_))
        arrayList.add("languageValue=" + sanitize(this.languageValue))
        arrayList.add("cpuCoreNum=" + sanitize(this.cpuCoreNum))
        arrayList.add("memValue=" + sanitize(this.memValue))
        return arrayList.joinToString(", ", "Performance{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: FileMetadataAdapter =
            FileMetadataAdapter(FieldEncoding.LENGTH_DELIMITED, Performance::class, Syntax.PROTO_3, null)
    }
}
