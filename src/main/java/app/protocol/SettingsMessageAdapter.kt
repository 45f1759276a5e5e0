/*
 * Serializes the settings message: a repeated int list (field 1), an enum (2), two booleans (3 and
 * 5), a string-to-string map (4) and a nested range message (6). decode fills local defaults tag
 * by tag and passes them, with the captured unknown bytes, to the constructor. The forward
 * encoder, the reverse encoder and encodedSize must handle the same fields under the same
 * conditions.
 */
package app.protocol

import app.perf.ComponentFactory
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

public class SettingsMessageAdapter(kclass: KClass<*>) : ProtoAdapter<MumuSetting>(
    FieldEncoding.LENGTH_DELIMITED,
    kclass,
    null,
    Syntax.PROTO_3,
    null
) {
    // No field of MumuSetting is redacted.
    override fun redact(value: MumuSetting): MumuSetting = value


    /**
     * Map adapter for field 4, built on first access by the initializer passed to lazy and then
     * cast. Every use goes through getMapAdapter.
     */
    @JvmField
    public val mapAdapterDelegate: Lazy<ProtoAdapter<Map<String, String>>> = lazy(ComponentFactory(21)) as Lazy<ProtoAdapter<Map<String, String>>>

    private fun getMapAdapter(): ProtoAdapter<Map<String, String>> =
        mapAdapterDelegate.value

    public override fun decode(reader: ProtoReader): MumuSetting {
        // settingType and the two booleans start at the values encode omits, so an absent field
        // reads back as that value.
        var settingType: MumuSettingConstants = MumuSettingConstants.kMumuSettingLocal
        var listvmindex: MutableList<Int>? = null

        val mapKeyValue: LinkedHashMap<String, String> = LinkedHashMap()

        var setOrGet: Boolean = false

        var getsettingRange: Boolean = false

        var settingRange: MumuSettingRange? = null

        val unknownFields0: Long = reader.beginMessage()
        while (true) {
            val theTag: Int = reader.nextTag()
            when (theTag) {
                -1 -> break
                1 -> {
                    // Pre-size the list from the remaining field length, capped at Int.MAX_VALUE.
                    if (listvmindex == null) {
                        listvmindex = ArrayList(
                            reader.nextFieldMinLengthInBytes().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                        )
                    }
                    // Each tag-1 occurrence appends one more int, keeping input order.
                    listvmindex.add(ProtoAdapter.INT32.decode(reader))
                }

                2 -> try {
                    settingType = MumuSettingConstants.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // The raw enum number is kept as an unknown varint under tag 2, so encode
                    // writes it back through unknownFields. settingType stays at its default.
                    reader.addUnknownField(theTag, FieldEncoding.VARINT, e.value.toLong())
                }
                3 -> setOrGet = ProtoAdapter.BOOL.decode(reader)
                // Each tag-4 occurrence is decoded and merged with putAll. The map keeps arrival
                // order, and a key seen twice keeps its later value.
                4 -> mapKeyValue.putAll(getMapAdapter().decode(reader))
                5 -> getsettingRange = ProtoAdapter.BOOL.decode(reader)
                // A second tag-6 occurrence replaces the first range instead of merging into it.
                6 -> settingRange = MumuSettingRange.ADAPTER.decode(reader)
                else ->
                    reader.readUnknownField(theTag)
            }
        }
        // Without any tag-1 field the list becomes emptyList rather than null.
        return MumuSetting(
            listvmindex ?: emptyList(),
            settingType,
            setOrGet,
            mapKeyValue,
            getsettingRange,
            settingRange,
            reader.endMessageAndGetUnknownFields(unknownFields0)
        )
    }

    public override fun encode(writer: ProtoWriter, `value`: MumuSetting) {
        // Fields 1, 4 and 6 go to their adapters with no default check. Fields 2, 3 and 5 are
        // skipped when they hold the enum default or false.
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 1, `value`.listVmIndex)
        if (`value`.settingType != MumuSettingConstants.kMumuSettingLocal) MumuSettingConstants.ADAPTER.encodeWithTag(
            writer,
            2,
            `value`.settingType
        )
        if (`value`.setOrGet) ProtoAdapter.BOOL.encodeWithTag(writer, 3, `value`.setOrGet)
        getMapAdapter().encodeWithTag(writer, 4, `value`.mapKeyValue)
        if (`value`.getSettingRange) ProtoAdapter.BOOL.encodeWithTag(writer, 5, `value`.getSettingRange)
        MumuSettingRange.ADAPTER.encodeWithTag(writer, 6, `value`.settingRange)
        writer.writeBytes(`value`.unknownFields)
    }

    /**
     * Reverses the forward encoder's order, starting with the unknown bytes, so both produce
     * identical bytes.
     */
    public override fun encode(writer: ReverseProtoWriter, `value`: MumuSetting) {
        writer.writeBytes(`value`.unknownFields)
        MumuSettingRange.ADAPTER.encodeWithTag(writer, 6, `value`.settingRange)
        if (`value`.getSettingRange) ProtoAdapter.BOOL.encodeWithTag(writer, 5, `value`.getSettingRange)
        getMapAdapter().encodeWithTag(writer, 4, `value`.mapKeyValue)
        if (`value`.setOrGet) ProtoAdapter.BOOL.encodeWithTag(writer, 3, `value`.setOrGet)
        if (`value`.settingType != MumuSettingConstants.kMumuSettingLocal) MumuSettingConstants.ADAPTER.encodeWithTag(
            writer,
            2,
            `value`.settingType
        )
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 1, `value`.listVmIndex)
    }

    /**
     * Adds sizes in forward field order under exactly the conditions encode uses. Changing one
     * without the other breaks the length prefix.
     */
    public override fun encodedSize(`value`: MumuSetting): Int {
        val size = `value`.unknownFields.size
        val size1 = (size) + (ProtoAdapter.INT32.asPacked()
            .encodedSizeWithTag(1, `value`.listVmIndex))
        val size2 = if (`value`.settingType != MumuSettingConstants.kMumuSettingLocal) {
            (size1) + (MumuSettingConstants.ADAPTER.encodedSizeWithTag(
                2,
                `value`.settingType
            ))
        } else size1
        val size3 = if (`value`.setOrGet) {
            (size2) + (ProtoAdapter.BOOL.encodedSizeWithTag(3, `value`.setOrGet))
        } else size2
        val size4 = (size3) + (getMapAdapter().encodedSizeWithTag(4, `value`.mapKeyValue))
        val size5 = if (`value`.getSettingRange) {
            (size4) + (ProtoAdapter.BOOL.encodedSizeWithTag(5, `value`.getSettingRange))
        } else size4
        return (size5) + (MumuSettingRange.ADAPTER.encodedSizeWithTag(6, `value`.settingRange))
    }
}
