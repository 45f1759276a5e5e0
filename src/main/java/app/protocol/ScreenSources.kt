package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import kotlin.reflect.KClass
import okio.ByteString

/**
 * The remote PC's screens (Message2 field 7): the id of the screen being captured and every
 * screen it has. The tag numbers follow the order of its callers and are this build's own because the tree
 * gives none (the remote PC here is this build's own stand-in using the same class).
 */
class ScreenSources(
    @JvmField val currentScreenId: Int = 0,
    screens: List<Screen> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ScreenSources, Nothing>(ADAPTER, unknownFields) {
    @JvmField
    val screens: List<Screen> = immutableCopyOf("screens", screens)
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ScreenSources) return false
        if (unknownFields != other.unknownFields) return false
        return currentScreenId == other.currentScreenId &&
            screens == other.screens
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + currentScreenId.hashCode()
            result = result * 37 + screens.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "ScreenSources{currentScreenId=$currentScreenId, screens=$screens}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ScreenSources> = ScreenSourcesAdapter(
            FieldEncoding.LENGTH_DELIMITED, ScreenSources::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for ScreenSources; fields at their proto3 default are left off the wire. */
class ScreenSourcesAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<ScreenSources>(fieldEncoding, type, null, syntax, identity as ScreenSources?) {
    // No field of ScreenSources is redacted.
    override fun redact(value: ScreenSources): ScreenSources = value

    override fun encodedSize(value: ScreenSources): Int {
        var size = value.unknownFields.size
        if (value.currentScreenId != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.currentScreenId)
        size += Screen.ADAPTER.asRepeated().encodedSizeWithTag(2, value.screens)
        return size
    }

    override fun encode(writer: ProtoWriter, value: ScreenSources) {
        if (value.currentScreenId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.currentScreenId)
        Screen.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.screens)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: ScreenSources) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        Screen.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.screens)
        if (value.currentScreenId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.currentScreenId)
    }

    override fun decode(reader: ProtoReader): ScreenSources {
        var currentScreenId: Int = 0
        val screens = mutableListOf<Screen>()
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> currentScreenId = ProtoAdapter.INT32.decode(reader)
                2 -> screens.add(Screen.ADAPTER.decode(reader))
                else -> reader.readUnknownField(tag)
            }
        }
        return ScreenSources(currentScreenId, screens, unknownFields)
    }
}
