/*
 * Carries eleven integer fields as a proto3 message, one per feature, and the
 * IntFieldsMessageAdapter in ADAPTER handles the wire form. Every field defaults to 0 and
 * unknownFields to an empty ByteString, so FeatureFlag() is a valid empty value. equals, hashCode
 * and toString walk the same eleven fields in the same order. A field added to the constructor
 * must be added to all three, or equal values will stop hashing and printing alike.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.collections.joinToString

class FeatureFlag(
    val captureSetting: Int = 0,
    val simpleAction: Int = 0,
    val systemMetrics: Int = 0,
    val privateScreen: Int = 0,
    val updateAcquire: Int = 0,
    val fileTransferFtp: Int = 0,
    val fileTransferFtp2: Int = 0,
    val clipboard: Int = 0,
    val qosStat: Int = 0,
    val mumuControl: Int = 0,
    val virtualMouseDevice: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FeatureFlag, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FeatureFlag) return false
        // Unknown fields are compared first, so two flags with the same values but different
        // unrecognized bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        return captureSetting == other.captureSetting &&
            simpleAction == other.simpleAction &&
            systemMetrics == other.systemMetrics &&
            privateScreen == other.privateScreen &&
            updateAcquire == other.updateAcquire &&
            fileTransferFtp == other.fileTransferFtp &&
            fileTransferFtp2 == other.fileTransferFtp2 &&
            clipboard == other.clipboard &&
            qosStat == other.qosStat &&
            mumuControl == other.mumuControl &&
            virtualMouseDevice == other.virtualMouseDevice
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero marks the cache as empty, so a hash that truly comes out 0 is recomputed on every
        // call.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field, wrapping on Int overflow. With
            // unknown fields hashing to h and only captureSetting = 1, this step gives h * 37 + 1,
            // and each later zero field just multiplies by 37 again.
            result = result * 37 + captureSetting
            result = result * 37 + simpleAction
            result = result * 37 + systemMetrics
            result = result * 37 + privateScreen
            result = result * 37 + updateAcquire
            result = result * 37 + fileTransferFtp
            result = result * 37 + fileTransferFtp2
            result = result * 37 + clipboard
            result = result * 37 + qosStat
            result = result * 37 + mumuControl
            result = result * 37 + virtualMouseDevice
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val parts = mutableListOf<String>()
        // Every field is printed, zero or not, under a label with an ff prefix that differs from
        // the property name.
        parts.add("ffCaptureSetting=$captureSetting")
        parts.add("ffSimpleAction=$simpleAction")
        parts.add("ffSystemMetrics=$systemMetrics")
        parts.add("ffPrivateScreen=$privateScreen")
        parts.add("ffUpdateAcquire=$updateAcquire")
        parts.add("ffFileTransferFtp=$fileTransferFtp")
        parts.add("ffFileTransferFtp2=$fileTransferFtp2")
        parts.add("ffClipboard=$clipboard")
        parts.add("ffQosStat=$qosStat")
        parts.add("ffMumuControl=$mumuControl")
        parts.add("ffVirtualMouseDevice=$virtualMouseDevice")
        return parts.joinToString(", ", prefix = "FeatureFlag{", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FeatureFlag> = IntFieldsMessageAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            FeatureFlag::class,
            Syntax.PROTO_3, null,
        )
    }
}
