/*
 * Serializer for ParticipantInfo, built on the same kotlinx.serialization internals as
 * MyDeviceSerializer. Its descriptor lists six elements, and the first three are required.
 * deserialize gathers elements in any order with a seen-fields bitmask and checks the required
 * ones before constructing. serialize omits optional integers that equal their constructor
 * defaults. The derived start time is not an element, so it is recomputed whenever a decoded
 * instance is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ParticipantInfoSerializer : GeneratedSerializer<ParticipantInfo> {

    /**
     * Indices here must match the when branches in deserialize, childSerializers and the
     * constructor order.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.ixsavo.device.api.model.ParticipantInfo",
        this,
        6
    ).apply {
        addElement("client_id", false)
        addElement("device_id", false)
        addElement("alias", false)
        addElement("platform", true)
        addElement("user_join_type", true)
        addElement("controlled_time", true)
    }
    
    /**
     * Three string serializers, then three int serializers, in element order.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer()
        )
    }
    
    /**
     * Bit i of seenFields records element i. A -1 from decodeElementIndex ends the loop, and any
     * other unexpected index throws UnknownFieldException.
     */
    public override fun deserialize(decoder: Decoder): ParticipantInfo {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var reading = true
        var seenFields = 0
        
        // These start at the constructor defaults, so missing optional keys decode to the same
        // values. controlledSeconds stays -1, which later makes startTimeMillis -1.
        var platform = 0
        var joinType = 0
        var controlledSeconds = -1
        
        var clientId = ""
        var deviceId = ""
        var alias = ""
        
        while (reading) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    clientId = composite.decodeStringElement(descriptor, 0)
                    seenFields = seenFields or 1
                }

                1 -> {
                    deviceId = composite.decodeStringElement(descriptor, 1)
                    seenFields = seenFields or 2
                }

                2 -> {
                    alias = composite.decodeStringElement(descriptor, 2)
                    seenFields = seenFields or 4
                }

                3 -> {
                    platform = composite.decodeIntElement(descriptor, 3)
                    seenFields = seenFields or 8
                }

                4 -> {
                    joinType = composite.decodeIntElement(descriptor, 4)
                    seenFields = seenFields or 16
                }

                5 -> {
                    controlledSeconds = composite.decodeIntElement(descriptor, 5)
                    seenFields = seenFields or 32
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // The first three fields are required.
        if (7 != (seenFields and 7)) {
            // Example: a payload with only client_id and alias gives seenFields 5, and 5 and 7 is
            // 5, so decoding fails naming device_id.
            throwMissingFieldException(seenFields, 7, descriptor)
        }
        return ParticipantInfo(clientId, deviceId, alias, platform, joinType, controlledSeconds)
    }
    
    /**
     * Required strings are always written. Unless the format encodes defaults, platform and
     * joinType are skipped at 0 and controlledSeconds at -1, so decoding that output restores the
     * same values.
     */
    public override fun serialize(encoder: Encoder, value: ParticipantInfo) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        
        composite.encodeStringElement(descriptor, 0, value.clientId)
        composite.encodeStringElement(descriptor, 1, value.deviceId)
        composite.encodeStringElement(descriptor, 2, value.alias)
        
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.platform != 0) {
            composite.encodeIntElement(descriptor, 3, value.platform)
        }
        
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.joinType != 0) {
            composite.encodeIntElement(descriptor, 4, value.joinType)
        }
        
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.controlledSeconds != -1) {
            composite.encodeIntElement(descriptor, 5, value.controlledSeconds)
        }
        
        composite.endStructure(descriptor)
    }
    
    /**
     * ParticipantInfo has no type parameters.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
