/*
 * Reads and writes SimpleAction messages in protobuf form. decode starts from proto3 defaults,
 * overwrites each field as its tag arrives and keeps unrecognised tags as unknown bytes, then
 * hands everything to the SimpleAction constructor. Both encode methods and encodedSize make the
 * same choice for each field. action and args are skipped at their defaults, while the three
 * payloads are written whenever they are non-null.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

class SimpleActionAdapter(fieldEncoding: FieldEncoding, kClass: KClass<SimpleAction>, syntax: Syntax, identity: SimpleAction?) : ProtoAdapter<SimpleAction>(fieldEncoding, kClass, null, syntax, identity) {
    override fun decode(reader: ProtoReader): SimpleAction {
        // These starting values are what a message lacking the field decodes to, and they match
        // the defaults that encode leaves off the wire.
        var action: ActionTypeConstants = ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST
        var args: String = ""
        var keyToggle: ActionKeyToggle? = null
        var featureFlag: FeatureFlag? = null
        var value: Int? = null
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                // An enum value this build does not know is kept as an unknown varint field
                1 -> try { action = ActionTypeConstants.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                2 -> args = ProtoAdapter.STRING.decode(reader)
                3 -> keyToggle = ActionKeyToggle.ADAPTER.decode(reader)
                4 -> featureFlag = FeatureFlag.ADAPTER.decode(reader)
                // UINT32 maps to a Kotlin Int, so unsigned values above Int.MAX_VALUE come back
                // negative.
                5 -> value = ProtoAdapter.UINT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return SimpleAction(action, args, keyToggle, featureFlag, value, unknownFields = reader.endMessageAndGetUnknownFields(token))
    }

    override fun encode(writer: ProtoWriter, value: SimpleAction) {
        if (value.action != ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST) ActionTypeConstants.ADAPTER.encodeWithTag(writer, 1, value.action)
        if (value.args != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.args)
        // encodeWithTag writes nothing for null, so only a set payload reaches the wire. A value
        // of 0 is still written, which keeps it distinct from an unset value after a round trip.
        ActionKeyToggle.ADAPTER.encodeWithTag(writer, 3, value.keyToggle)
        FeatureFlag.ADAPTER.encodeWithTag(writer, 4, value.featureFlag)
        ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.value)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: SimpleAction) {
        // Fields are emitted last to first because the reverse writer prepends, which gives the
        // same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.value)
        FeatureFlag.ADAPTER.encodeWithTag(writer, 4, value.featureFlag)
        ActionKeyToggle.ADAPTER.encodeWithTag(writer, 3, value.keyToggle)
        if (value.args != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.args)
        if (value.action != ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST) ActionTypeConstants.ADAPTER.encodeWithTag(writer, 1, value.action)
    }

    override fun encodedSize(value: SimpleAction): Int {
        // Each term must match what encode writes, since this size becomes the length prefix when
        // the message is nested.
        var size = value.unknownFields.size
        if (value.action != ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST) size += ActionTypeConstants.ADAPTER.encodedSizeWithTag(1, value.action)
        if (value.args != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.args)
        size += ActionKeyToggle.ADAPTER.encodedSizeWithTag(3, value.keyToggle)
        size += FeatureFlag.ADAPTER.encodedSizeWithTag(4, value.featureFlag)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.value)
        return size
    }

    /**
     * Only the unknown bytes are dropped; every known field, args included, is carried over
     * unchanged.
     */
    override fun redact(value: SimpleAction) = SimpleAction(value.action, value.args, value.keyToggle, value.featureFlag, value.value, ByteString.EMPTY)
}
