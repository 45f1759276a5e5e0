/*
 * Holds an eight-field QoS report: two strings, a VideoQuality and five Long values (probeBps and
 * four bitrates), plus preserved unknown-field bytes. It cannot be rebuilt through newBuilder,
 * which throws. Equality covers unknownFields and all eight fields, and hashCode caches a
 * 37-multiplier combination of them in the same order. toString lists every field except
 * unknownFields, and serialization goes through the VideoParamsAdapter held in ADAPTER.
 */
package app.protocol

import com.squareup.wire.Message
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import okio.ByteString

class ReportQosStats(
    @JvmField
    val encoderType: String,
    @JvmField
    val captureType: String,
    @JvmField
    val probeBps: Long,
    @JvmField
    val videoQuality: VideoQuality,
    @JvmField
    val fastBitrate: Long,
    @JvmField
    val generalBitrate: Long,
    @JvmField
    val hdBitrate: Long,
    @JvmField
    val blurayBitrate: Long,
    unknownFields: ByteString,
) : Message<ReportQosStats, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (!(other is ReportQosStats)) {
            return false
        }
        val o = other
        // Every field plus unknownFields must match. A field added to the class belongs here, in
        // hashCode and in toString to keep the three consistent.
        return unknownFields == o.unknownFields && this.encoderType == o.encoderType && this.captureType == o.captureType && this.probeBps == o.probeBps && this.videoQuality == o.videoQuality && this.fastBitrate == o.fastBitrate && this.generalBitrate == o.generalBitrate && this.hdBitrate == o.hdBitrate && this.blurayBitrate == o.blurayBitrate
    }

    /**
     * The hash is cached in hashCode, and 0 means not yet computed. A message whose hash really is 0 is
     * therefore recomputed on every call.
     */
    override fun hashCode(): Int {
        var i = this.hashCode
        if (i != 0) {
            return i
        }
        // Long.hashCode folds the high and low 32 bits together with xor. As a result, probeBps
        // values 1 and 4294967296 both contribute 1.
        val hashCode = (((((((((((((((unknownFields.hashCode() * 37) + this.encoderType.hashCode()) * 37) + this.captureType.hashCode()) * 37) + this.probeBps.hashCode()) * 37) + this.videoQuality.hashCode()) * 37) + this.fastBitrate.hashCode()) * 37) + this.generalBitrate.hashCode()) * 37) + this.hdBitrate.hashCode()) * 37) + this.blurayBitrate.hashCode()
        this.hashCode = hashCode
        return hashCode
    }

    override fun toString(): String {
        val arrayList = ArrayList<String>()
        // Only the two strings pass through Wire's sanitize; numeric and enum fields are appended
        // as they are.
        arrayList.add("encoderType=" + com.squareup.wire.internal.sanitize(this.encoderType))
        arrayList.add("captureType=" + com.squareup.wire.internal.sanitize(this.captureType))
        arrayList.add("probeBps=" + this.probeBps)
        arrayList.add("videoQuality=" + this.videoQuality)
        arrayList.add("fastBitrate=" + this.fastBitrate)
        arrayList.add("generalBitrate=" + this.generalBitrate)
        arrayList.add("hdBitrate=" + this.hdBitrate)
        arrayList.add("blurayBitrate=" + this.blurayBitrate)
        return arrayList.joinToString(prefix = "ReportQosStats{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: VideoParamsAdapter = VideoParamsAdapter(FieldEncoding.LENGTH_DELIMITED,
            ReportQosStats::class, Syntax.PROTO_3, null)
    }
}
