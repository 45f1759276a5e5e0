/*
 * Defines a launch request of five strings and its Wire codec. The message holds the values, keeps
 * bytes it did not recognise, and compares, hashes and prints on all five fields plus those bytes.
 * Its ADAPTER is a LaunchObnoDexAppAdapter, which writes each non-empty string under tags 1 to 5
 * and then the kept unknown bytes. Decoding starts every field at the empty string, so an empty
 * value and a missing field read back the same. encodedSize must skip exactly the fields that both
 * encode methods skip.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * Asks a cloud PC to launch one of its apps (Message2 field 24): the app, its cloud-PC app id and
 * the label, detail and extra shown with it. The tag numbers follow the order of its callers and are this build's own because the tree
 * gives none (the remote PC here is this build's own stand-in using the same class).
 */
class LaunchObnoDexApp(
    @JvmField val appId: String = "",
    @JvmField val cpcAppId: String = "",
    @JvmField val label: String = "",
    @JvmField val detail: String = "",
    @JvmField val extra: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LaunchObnoDexApp, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Unknown fields are compared first, so two messages with the same five strings but different
     * kept unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LaunchObnoDexApp) return false
        if (unknownFields != other.unknownFields) return false
        return appId == other.appId &&
            cpcAppId == other.cpcAppId &&
            label == other.label &&
            detail == other.detail &&
            extra == other.extra
    }

    /**
     * The hash is cached in Message's hashCode field, where 0 means not computed yet. A message
     * whose real hash is 0 is recomputed on every call. The fold starts from the unknown-fields
     * hash and multiplies by 37 before adding each string in declaration order.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + appId.hashCode()
            result = result * 37 + cpcAppId.hashCode()
            result = result * 37 + label.hashCode()
            result = result * 37 + detail.hashCode()
            result = result * 37 + extra.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Empty fields are printed too, unlike InputEvent's toString, which drops an absent field.
     */
    override fun toString(): String = "LaunchObnoDexApp{appId=$appId, cpcAppId=$cpcAppId, label=$label, detail=$detail, extra=$extra}"

    companion object {
        /**
         * The message constructor passes this ADAPTER to Message, and Message uses it to encode,
         * size and decode instances. LENGTH_DELIMITED is the encoding an embedded message field
         * uses.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<LaunchObnoDexApp> = LaunchObnoDexAppAdapter(
            FieldEncoding.LENGTH_DELIMITED, LaunchObnoDexApp::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for LaunchObnoDexApp; fields at their proto3 default are left off the wire. */
class LaunchObnoDexAppAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<LaunchObnoDexApp>(fieldEncoding, type, null, syntax, identity as LaunchObnoDexApp?) {
    // No field of LaunchObnoDexApp is redacted.
    override fun redact(value: LaunchObnoDexApp): LaunchObnoDexApp = value

    /**
     * Each tag from 1 to 5 with the length-delimited wire type fits in one key byte. For example,
     * appId "ab" costs 1 key byte, 1 length byte and 2 data bytes, which is 4 bytes.
     */
    override fun encodedSize(value: LaunchObnoDexApp): Int {
        var size = value.unknownFields.size
        if (value.appId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.appId)
        if (value.cpcAppId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.cpcAppId)
        if (value.label != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.label)
        if (value.detail != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.detail)
        if (value.extra != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.extra)
        return size
    }

    /**
     * Known fields go out in rising tag order, and the kept unknown bytes are appended after them
     * unchanged.
     */
    override fun encode(writer: ProtoWriter, value: LaunchObnoDexApp) {
        if (value.appId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appId)
        if (value.cpcAppId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cpcAppId)
        if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.label)
        if (value.detail != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.detail)
        if (value.extra != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.extra)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * The calls run in the exact reverse of the forward encode. Since the reverse writer fills the
     * output from the end, the finished bytes match what the forward writer produces.
     */
    override fun encode(writer: ReverseProtoWriter, value: LaunchObnoDexApp) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.extra != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.extra)
        if (value.detail != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.detail)
        if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.label)
        if (value.cpcAppId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cpcAppId)
        if (value.appId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appId)
    }

    /**
     * Each assignment overwrites the previous value, so a tag that repeats keeps its last value.
     * forEachTag returns the bytes of tags not handled here.
     */
    override fun decode(reader: ProtoReader): LaunchObnoDexApp {
        var appId: String = ""
        var cpcAppId: String = ""
        var label: String = ""
        var detail: String = ""
        var extra: String = ""
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> appId = ProtoAdapter.STRING.decode(reader)
                2 -> cpcAppId = ProtoAdapter.STRING.decode(reader)
                3 -> label = ProtoAdapter.STRING.decode(reader)
                4 -> detail = ProtoAdapter.STRING.decode(reader)
                5 -> extra = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return LaunchObnoDexApp(appId, cpcAppId, label, detail, extra, unknownFields)
    }
}
