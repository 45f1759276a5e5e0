/*
 * Converts FeatureFlag to and from protobuf bytes, with every field an int32 varint at tags 1 to
 * 11. decode collects the values into locals that start at 0, the proto3 default. It passes them
 * by position to the FeatureFlag constructor, together with the leftover unknown bytes. The
 * forward encoder writes tags in rising order and the reverse encoder in falling order, so both
 * produce the same bytes. encodedSize repeats their zero test field by field.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class IntFieldsMessageAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<FeatureFlag>(fieldEncoding, type, null, syntax, identity as FeatureFlag?) {
    // No field of FeatureFlag is redacted.
    override fun redact(value: FeatureFlag): FeatureFlag = value


    // decode; ProtoAdapter.INT32 is the int field adapter
    override fun decode(reader: ProtoReader): FeatureFlag {
        // The token from beginMessage must be handed to endMessageAndGetUnknownFields after the
        // loop reaches -1. That call closes this message and returns the bytes of unrecognized
        // tags.
        val start = reader.beginMessage()
        // Each local stays 0 if its tag never arrives, so an empty message decodes to a
        // FeatureFlag with all eleven values 0.
        var captureSetting = 0
        var simpleAction = 0
        var systemMetrics = 0
        var privateScreen = 0
        var updateAcquire = 0
        var fileTransferFtp = 0
        var fileTranserFastFtp = 0
        var clipboard = 0
        var qosStat = 0
        var mumuControl = 0
        var virtualMouseDevice = 0
        while (true) {
            val nextTag = reader.nextTag()
            if (nextTag == -1) {
                break
            }
            // A repeated tag overwrites the earlier value, so the last occurrence wins. Tags
            // outside 1 to 11 are read into the unknown bytes, not dropped.
            when (nextTag) {
                1 -> captureSetting = ProtoAdapter.INT32.decode(reader)
                2 -> simpleAction = ProtoAdapter.INT32.decode(reader)
                3 -> systemMetrics = ProtoAdapter.INT32.decode(reader)
                4 -> privateScreen = ProtoAdapter.INT32.decode(reader)
                5 -> updateAcquire = ProtoAdapter.INT32.decode(reader)
                6 -> fileTransferFtp = ProtoAdapter.INT32.decode(reader)
                7 -> fileTranserFastFtp = ProtoAdapter.INT32.decode(reader)
                8 -> clipboard = ProtoAdapter.INT32.decode(reader)
                9 -> qosStat = ProtoAdapter.INT32.decode(reader)
                10 -> mumuControl = ProtoAdapter.INT32.decode(reader)
                11 -> virtualMouseDevice = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(nextTag)
            }
        }
        // The arguments are positional, so their order must match the FeatureFlag constructor,
        // with the unknown bytes last.
        return FeatureFlag(
            captureSetting,
            simpleAction,
            systemMetrics,
            privateScreen,
            updateAcquire,
            fileTransferFtp,
            fileTranserFastFtp,
            clipboard,
            qosStat,
            mumuControl,
            virtualMouseDevice,
            reader.endMessageAndGetUnknownFields(start)
        )
    }

    // encode with a forward writer
    override fun encode(writer: ProtoWriter, value: FeatureFlag) {
        // Zero is the default and is never written. A FeatureFlag with every field 0 emits only
        // unknownFields.
        if (value.captureSetting != 0) {
            // For example, captureSetting = 3 writes key byte 0x08 (tag 1, wire type varint) and
            // then 0x03. A negative value is sign-extended to a 10-byte varint.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.captureSetting)
        }
        if (value.simpleAction != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.simpleAction)
        }
        if (value.systemMetrics != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.systemMetrics)
        }
        if (value.privateScreen != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.privateScreen)
        }
        if (value.updateAcquire != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.updateAcquire)
        }
        if (value.fileTransferFtp != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.fileTransferFtp)
        }
        if (value.fileTransferFtp2 != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.fileTransferFtp2)
        }
        if (value.clipboard != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.clipboard)
        }
        if (value.qosStat != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.qosStat)
        }
        if (value.mumuControl != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.mumuControl)
        }
        if (value.virtualMouseDevice != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 11, value.virtualMouseDevice)
        }
        writer.writeBytes(value.unknownFields)
    }

    // encode with a reverse writer
    override fun encode(writer: ReverseProtoWriter, value: FeatureFlag) {
        // A reverse writer prepends, so unknownFields go in first and the tags run from 11 down to
        // 1. The finished bytes then read tags 1 to 11 followed by unknownFields, the same as the
        // forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.virtualMouseDevice != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 11, value.virtualMouseDevice)
        }
        if (value.mumuControl != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.mumuControl)
        }
        if (value.qosStat != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.qosStat)
        }
        if (value.clipboard != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.clipboard)
        }
        if (value.fileTransferFtp2 != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.fileTransferFtp2)
        }
        if (value.fileTransferFtp != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.fileTransferFtp)
        }
        if (value.updateAcquire != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.updateAcquire)
        }
        if (value.privateScreen != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.privateScreen)
        }
        if (value.systemMetrics != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.systemMetrics)
        }
        if (value.simpleAction != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.simpleAction)
        }
        if (value.captureSetting != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.captureSetting)
        }
    }

    // encoded size
    override fun encodedSize(value: FeatureFlag): Int {
        // Each field adds ProtoAdapter.INT32.k only under the same != 0 test used in f and g. Adding a field
        // means updating d, the FeatureFlag call, f, g and j together, or the computed size will
        // disagree with the bytes written.
        var result = value.unknownFields.size
        if (value.captureSetting != 0) {
            // For example, captureSetting = 3 adds 2 bytes (one key byte and one value byte), 300
            // adds 3, and -1 adds 11, because a negative int32 takes 10 varint bytes.
            result += ProtoAdapter.INT32.encodedSizeWithTag(1, value.captureSetting)
        }
        if (value.simpleAction != 0) {
            result += ProtoAdapter.INT32.encodedSizeWithTag(2, value.simpleAction)
        }
        if (value.systemMetrics != 0) {
            result += ProtoAdapter.INT32.encodedSizeWithTag(3, value.systemMetrics)
        }
        if (value.privateScreen != 0) {
            result += ProtoAdapter.INT32.encodedSizeWithTag(4, value.privateScreen)
        }
        if (value.updateAcquire != 0) {
            result += ProtoAdapter.INT32.encodedSizeWithTag(5, value.updateAcquire)
        }
        if (value.fileTransferFtp != 0) {
            result += ProtoAdapter.INT32.encodedSizeWithTag(6, value.fileTransferFtp)
        }
        if (value.fileTransferFtp2 != 0) {
            result += ProtoAdapter.INT32.encodedSizeWithTag(7, value.fileTransferFtp2)
        }
        if (value.clipboard != 0) {
            result += ProtoAdapter.INT32.encodedSizeWithTag(8, value.clipboard)
        }
        if (value.qosStat != 0) {
            result += ProtoAdapter.INT32.encodedSizeWithTag(9, value.qosStat)
        }
        if (value.mumuControl != 0) {
            result += ProtoAdapter.INT32.encodedSizeWithTag(10, value.mumuControl)
        }
        // The last field is folded into the return expression instead of +=, with the same zero
        // test as the others.
        return if (value.virtualMouseDevice != 0) {
            result + ProtoAdapter.INT32.encodedSizeWithTag(11, value.virtualMouseDevice)
        } else {
            result
        }
    }
}
