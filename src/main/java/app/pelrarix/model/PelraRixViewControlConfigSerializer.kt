/*
 * Converts PlanViewControlConfig to and from a three-element structure named zone, sensitivity_x
 * and sensitivity_y, with every element declared optional. Decoding records which elements
 * appeared in a bit mask and passes that mask, together with the decoded values, to a
 * PlanViewControlConfig constructor instead of checking for missing fields. Encoding skips each
 * element whose value equals its comparison constant in serialize, unless the format asks for
 * defaults. PelraRixViewControlSerializer uses this object for its config element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pelrarix.model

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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PelraRixViewControlConfigSerializer : GeneratedSerializer<PlanViewControlConfig> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.ixsavo.pelrarix.api.model.PelraRixViewControlConfig",
        generatedSerializer = this,
        elementsCount = 3,
    ).apply {
        // The true flag marks each element optional, so an absent element raises no missing-field
        // error.
        addElement("zone", true)
        addElement("sensitivity_x", true)
        addElement("sensitivity_y", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            PlanViewControlConfig.lazySerializers[0]!!.value,
            Float.serializer(),
            Float.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): PlanViewControlConfig {
        with(decoder.beginStructure(descriptor)) {
            var index = 0
            var zone: DeviceType? = null
            var loop = true
            // When an element is absent, these placeholders reach the constructor unchanged; only
            // the mask bit shows whether a value was decoded.
            var sensitivityX = 0f
            var sensitivityY = 0f
            while (loop) {
                when (val decodeElementIndex = decodeElementIndex(descriptor)) {
                    -1 -> loop = false
                    0 -> {
                        // The zone serializer comes from slot 0 of PlanViewControlConfig's lazy
                        // array, so that slot must be non-null.
                        zone = decodeSerializableElement(descriptor, 0, PlanViewControlConfig.lazySerializers[0]!!.value as KSerializer<DeviceType>, zone)
                        index = index or 1
                    }
                    1 -> {
                        sensitivityX = decodeFloatElement(descriptor, 1)
                        index = index or 2
                    }
                    2 -> {
                        sensitivityY = decodeFloatElement(descriptor, 2)
                        index = index or 4
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            endStructure(descriptor)
            // Example: input holding only sensitivity_y set to 2.5 gives index 4, a null zone and
            // a sensitivityX of 0.
            return PlanViewControlConfig(
                index,
                zone,
                sensitivityX,
                sensitivityY
            )
        }
    }

    override fun serialize(encoder: Encoder, value: PlanViewControlConfig) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Each element is written when the format requests defaults or when its value differs from
        // its constant: FULL for zone, 4 for sensitivity_x and 3 for sensitivity_y.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.zone != DeviceType.FULL) {
            compositeEncoder.encodeSerializableElement(descriptor, 0, PlanViewControlConfig.lazySerializers[0]!!.value as KSerializer<DeviceType>, value.zone)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.sensitivityX != 4f) {
            compositeEncoder.encodeFloatElement(descriptor, 1, value.sensitivityX)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.sensitivityY != 3f) {
            compositeEncoder.encodeFloatElement(descriptor, 2, value.sensitivityY)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

}
