/*
 * Serializer for MyDevice built on kotlinx.serialization internals, which the file-level
 * suppression makes reachable. The descriptor fixes ten elements in constructor order and marks
 * the first four as required. deserialize walks the element indices the decoder reports, tracks
 * which ones arrived in a bitmask, then builds the object. serialize writes the four required
 * elements and skips optional ones that equal their constructor default. childSerializers and both
 * directions share MyDevice.serializers for the participant list at index 5.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object MyDeviceSerializer : GeneratedSerializer<MyDevice> {

    /**
     * An element's index is its position in the addElement calls, and the boolean marks it
     * optional. These indices must line up with the when branches, childSerializers and the
     * constructor argument order.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.ixsavo.device.api.model.MyDevice",
        this,
        10
    ).apply {
        addElement("device_id", false)
        addElement("platform", false)
        addElement("alias", false)
        addElement("status", false)
        addElement("wallpaper_url", true)
        addElement("participants_info", true)
        addElement("created_at", true)
        addElement("version_name", true)
        addElement("support_wol", true)
        addElement("cpc_platform_device_info", true)
    }

    /**
     * Returns one serializer per element in descriptor order; index 5 comes lazily from
     * MyDevice.serializers and index 9 accepts null.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val serializers: Array<Lazy<KSerializer<*>>?> = MyDevice.serializers
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            serializers[5]!!.value,
            Long.serializer(),
            String.serializer(),
            Boolean.serializer(),
            CostRecordSerializer.nullable
        )
    }

    /**
     * Reads elements in whatever order the decoder yields them until it reports -1. Each branch
     * overwrites its local and sets bit i of seenFields for element i.
     */
    public override fun deserialize(decoder: Decoder): MyDevice {
        val descriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        val serializers: Array<Lazy<KSerializer<*>>?> = MyDevice.serializers

        var seenFields = 0
        var platform = 0
        var supportWol = false

        // Optional locals start at the same values as MyDevice's constructor defaults, so an
        // absent key decodes to the default. Required ones are placeholders that are either
        // replaced or rejected by the check below.
        var deviceId = ""
        var alias = ""
        var connectStatus = ""
        var wallpaperUrl = ""
        var versionName = ""

        var obnoDex: CostRecord? = null
        var participantsInfo: List<ParticipantInfo> = emptyList()

        var createdAt = 0L
        var reading = true

        while (reading) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    deviceId = composite.decodeStringElement(descriptor, 0)
                    seenFields = seenFields or 1
                }

                1 -> {
                    platform = composite.decodeIntElement(descriptor, 1)
                    seenFields = seenFields or 2
                }

                2 -> {
                    alias = composite.decodeStringElement(descriptor, 2)
                    seenFields = seenFields or 4
                }

                3 -> {
                    connectStatus = composite.decodeStringElement(descriptor, 3)
                    seenFields = seenFields or 8
                }

                4 -> {
                    wallpaperUrl = composite.decodeStringElement(descriptor, 4)
                    seenFields = seenFields or 16
                }

                // The current list is passed as the previous value the decoder API accepts, and
                // the cast back to List is unchecked.
                5 -> {
                    participantsInfo = composite.decodeSerializableElement(
                        descriptor,
                        5,
                        serializers[5]!!.value as KSerializer<Any>,
                        participantsInfo
                    ) as List<ParticipantInfo>
                    seenFields = seenFields or 32
                }

                6 -> {
                    createdAt = composite.decodeLongElement(descriptor, 6)
                    seenFields = seenFields or 64
                }

                7 -> {
                    versionName = composite.decodeStringElement(descriptor, 7)
                    seenFields = seenFields or 128
                }

                8 -> {
                    supportWol = composite.decodeBooleanElement(descriptor, 8)
                    seenFields = seenFields or 256
                }

                9 -> {
                    obnoDex =
                        composite.decodeNullableSerializableElement(descriptor, 9, CostRecordSerializer, obnoDex) as CostRecord?
                    seenFields = seenFields or 512
                }

                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        // The first four fields are required.
        if (15 != (seenFields and 15)) {
            // Example: a payload without alias leaves seenFields at 1|2|8 = 11, and 11 and 15 is
            // 11, so this throws a MissingFieldException naming the missing element.
            throwMissingFieldException(seenFields, 15, descriptor)
        }
        return MyDevice(
            deviceId, platform, alias, connectStatus, wallpaperUrl,
            participantsInfo, createdAt, versionName, supportWol, obnoDex
        )
    }

    /**
     * The four required elements are written unconditionally. Each optional element is written
     * when the format asks for defaults through shouldEncodeElementDefault or when its value
     * differs from the constructor default. So with defaults off, a device with createdAt 0 and
     * supportWol false emits neither key.
     */
    override fun serialize(
        encoder: Encoder,
        value: MyDevice
    ) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        composite.encodeStringElement(descriptor, 0, value.deviceId)
        composite.encodeIntElement(descriptor, 1, value.platform)
        composite.encodeStringElement(descriptor, 2, value.alias)
        composite.encodeStringElement(descriptor, 3, value.connectStatus)

        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.wallpaperUrl != "") {
            composite.encodeStringElement(descriptor, 4, value.wallpaperUrl)
        }

        // Comparison uses list equality, so a non-empty list is always written and an empty one
        // only when defaults are encoded.
        if (composite.shouldEncodeElementDefault(
                descriptor, 5
            ) || value.participantsInfo != emptyList<ParticipantInfo>()
        ) {
            val serializers: Array<Lazy<KSerializer<*>>?> = MyDevice.serializers
            composite.encodeSerializableElement(
                descriptor, 5,
                serializers[5]!!.value as KSerializer<Any>, value.participantsInfo
            )
        }

        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.createdAt != 0L) {
            composite.encodeLongElement(descriptor, 6, value.createdAt)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.versionName != "") {
            composite.encodeStringElement(descriptor, 7, value.versionName)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.supportWol) {
            composite.encodeBooleanElement(descriptor, 8, value.supportWol)
        }

        // A null obnoDex is left out unless defaults are requested, in which case it is written as
        // null.
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.obnoDex != null) {
            composite.encodeNullableSerializableElement(
                descriptor, 9,
                CostRecordSerializer, value.obnoDex
            )
        }

        composite.endStructure(descriptor)
    }

    /**
     * MyDevice has no type parameters, so there is nothing to supply.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
