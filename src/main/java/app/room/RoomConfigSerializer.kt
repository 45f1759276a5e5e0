/*
 * Reads and writes RoomConfig as an eight-element structure whose element names match the
 * @SerialName keys on its properties. The init block fixes each element's index, and
 * childSerializers, deserialize and serialize all follow that index order. Decoding gathers
 * elements in any order into nullable locals plus a bit mask, checks that the seven required bits
 * are set, and then builds the object. Encoding always writes the required elements, but writes
 * device_name only when the encoder asks for defaults or the value is not empty. The "" default
 * therefore round-trips by being left out.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.room

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object RoomConfigSerializer : GeneratedSerializer<RoomConfig> {
    public override val descriptor: SerialDescriptor

    init {
        // Only device_name is added with the optional flag set, matching the default value on
        // RoomConfig.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.room.api.model.RoomConfig", this, 8)
        serialDescriptor.addElement("signaling_server", false)
        serialDescriptor.addElement("token", false)
        serialDescriptor.addElement("signaling_list", false)
        serialDescriptor.addElement("ws_connect_timeout_ms", false)
        serialDescriptor.addElement("streamer_retry_delta_ms", false)
        serialDescriptor.addElement("report_token", false)
        serialDescriptor.addElement("report_url", false)
        serialDescriptor.addElement("device_name", true)
        descriptor = serialDescriptor
    }

    // Serializer for signaling_list, built on first use
    private val serverListSerializer: Lazy<KSerializer<List<String>>> =
        lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) }

    /**
     * Entry i must be the serializer for element i. Index 2 is the list serializer, 3 and 4 are
     * Int, and 7 is a String like the other text elements.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        val intSerializer = Int.serializer()
        return arrayOf<KSerializer<*>>(
            stringSerializer,
            stringSerializer,
            serverListSerializer.value,
            intSerializer,
            intSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer
        )
    }

    /**
     * Each index sets bit 1 shl index in seen, from 0x01 for index 0 up to 0x40 for index 6 and
     * 0x80 for index 7. An index above 7 throws UnknownFieldException.
     */
    public override fun deserialize(decoder: Decoder): RoomConfig {
        val composite = decoder.beginStructure(descriptor)
        var decoding = true
        var seen = 0
        var server: String? = null
        var token: String? = null
        var serverList: List<String>? = null
        var timeout = 0
        var signalReconnectDelay = 0
        var reportToken: String? = null
        var reportUrl: String? = null
        var deviceName: String? = null
        while (decoding) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    server = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    token = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // Any list already decoded for this element is handed to the list serializer
                    // as its previous value.
                    serverList = composite.decodeSerializableElement(descriptor, 2, serverListSerializer.value, serverList)
                    seen = seen or 4
                }
                3 -> {
                    timeout = composite.decodeIntElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    signalReconnectDelay = composite.decodeIntElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    reportToken = composite.decodeStringElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    reportUrl = composite.decodeStringElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    deviceName = composite.decodeStringElement(descriptor, 7)
                    seen = seen or 0x80
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // After the structure is closed, the mask 0x7f covers indices 0 to 6. Input lacking
        // report_url has seen at most 0xbf, and 0xbf and 0x7f gives 0x3f, so it throws.
        composite.endStructure(descriptor)
        // Every element except device_name is required
        if ((seen and 0x7f) != 0x7f) {
            throwMissingFieldException(seen, 0x7f, descriptor)
        }
        // The !! casts run only after the mask check, so each required String local has been
        // assigned. A missing device_name leaves bit 0x80 clear and yields the default "".
        return RoomConfig(
            server!!,
            token!!,
            serverList!!,
            timeout,
            signalReconnectDelay,
            reportToken!!,
            reportUrl!!,
            if ((seen and 0x80) == 0) "" else deviceName!!
        )
    }

    public override fun serialize(encoder: Encoder, value: RoomConfig) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.server)
        composite.encodeStringElement(descriptor, 1, value.token)
        composite.encodeSerializableElement(descriptor, 2, serverListSerializer.value, value.serverList)
        composite.encodeIntElement(descriptor, 3, value.timeout)
        composite.encodeIntElement(descriptor, 4, value.signalReconnectDelay)
        composite.encodeStringElement(descriptor, 5, value.reportToken)
        composite.encodeStringElement(descriptor, 6, value.reportUrl)
        // Skips device_name when it equals the default "" and the encoder does not request
        // defaults; deserialize turns that absence back into "".
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.deviceName != "") {
            composite.encodeStringElement(descriptor, 7, value.deviceName)
        }

        composite.endStructure(descriptor)
    }

    /**
     * RoomConfig declares no type parameters, so there are none to report.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
