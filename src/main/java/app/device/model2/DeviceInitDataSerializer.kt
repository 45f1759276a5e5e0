// UnknownFieldException is internal to kotlinx.serialization, so its visibility check is suppressed here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device.model2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.UnknownFieldException

@OptIn(InternalSerializationApi::class)
object DeviceInitDataSerializer : GeneratedSerializer<DeviceInitData> {
    /**
     * Every element is optional, so input that lacks any key still decodes, and that field takes
     * this device's current value.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.ixsavo.device.model.DeviceInitData") {
            element("name", String.serializer().descriptor, isOptional = true)
            element("client_id", String.serializer().descriptor, isOptional = true)
            element("system_id", String.serializer().descriptor, isOptional = true)
            element("system_version", String.serializer().descriptor, isOptional = true)
            element("gaid", String.serializer().descriptor, isOptional = true)
            element("install_id", String.serializer().descriptor, isOptional = true)
            element("build_fingerprint", String.serializer().descriptor, isOptional = true)
            element("brand", String.serializer().descriptor, isOptional = true)
            element("manufacturer", String.serializer().descriptor, isOptional = true)
            element("model", String.serializer().descriptor, isOptional = true)
            element("product", String.serializer().descriptor, isOptional = true)
            element("rom", String.serializer().descriptor, isOptional = true)
            element("abi", String.serializer().descriptor, isOptional = true)
            element("resolution", String.serializer().descriptor, isOptional = true)
            element("screen_size", String.serializer().descriptor, isOptional = true)
            // dpi is the only Int element, and it is read and written with the Int element calls
            // instead of the String ones.
            element("dpi", Int.serializer().descriptor, isOptional = true)
        }

    /**
     * DeviceInitData has no type parameters, so there are no serializers to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * There is one entry per descriptor element, in the same order: fifteen String serializers for
     * indices 0 to 14 and an Int serializer for index 15.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): DeviceInitData {
        // beginStructure is paired with the endStructure call after the loop, which runs once
        // DECODE_DONE has been seen.
        val dec = decoder.beginStructure(descriptor)
        // The default instance reads the current device, so a key missing from the input falls
        // back to this device's own value and not to a stored one; for example, input holding only
        // "gaid" yields this device's name, model and other fields together with that gaid.
        val def = DeviceInitData()
        var name = def.name
        var clientId = def.clientId
        var systemId = def.systemId
        var systemVersion = def.systemVersion
        var gaid = def.gaid
        var installId = def.installId
        var buildFp = def.buildFingerPrint
        var brand = def.brand
        var manu = def.manufacturer
        var model = def.model
        var product = def.product
        var rom = def.rom
        var abi = def.abi
        var resolution = def.resolution
        var screenSize = def.screenSize
        var dpi = def.dpi

        // Keys may arrive in any order, and each index assigns its own local; if the decoder
        // returns the same index twice, the later value replaces the earlier one.
        loop@ while (true) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> name = dec.decodeStringElement(descriptor, 0)
                1 -> clientId = dec.decodeStringElement(descriptor, 1)
                2 -> systemId = dec.decodeStringElement(descriptor, 2)
                3 -> systemVersion = dec.decodeStringElement(descriptor, 3)
                4 -> gaid = dec.decodeStringElement(descriptor, 4)
                5 -> installId = dec.decodeStringElement(descriptor, 5)
                6 -> buildFp = dec.decodeStringElement(descriptor, 6)
                7 -> brand = dec.decodeStringElement(descriptor, 7)
                8 -> manu = dec.decodeStringElement(descriptor, 8)
                9 -> model = dec.decodeStringElement(descriptor, 9)
                10 -> product = dec.decodeStringElement(descriptor, 10)
                11 -> rom = dec.decodeStringElement(descriptor, 11)
                12 -> abi = dec.decodeStringElement(descriptor, 12)
                13 -> resolution = dec.decodeStringElement(descriptor, 13)
                14 -> screenSize = dec.decodeStringElement(descriptor, 14)
                // Index 15 is the only element decoded as an Int. Any index outside 0 to 15, other
                // than DECODE_DONE, ends decoding with UnknownFieldException.
                15 -> dpi = dec.decodeIntElement(descriptor, 15)
                else -> throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)
        // The arguments are positional, so their order here must match the constructor's parameter
        // order exactly.
        return DeviceInitData(
            name,
            clientId,
            systemId,
            systemVersion,
            gaid,
            installId,
            buildFp,
            brand,
            manu,
            model,
            product,
            rom,
            abi,
            resolution,
            screenSize,
            dpi
        )
    }

    /**
     * Only fields that differ from what this device would produce by default are written, unless
     * the encoder asks for defaults (for Json, encodeDefaults = true). For example, on the device
     * that built the value, an unchanged brand equals d.brand and is dropped, but the same value
     * serialized on another device is written.
     */
    override fun serialize(encoder: Encoder, value: DeviceInitData) {
        val enc = encoder.beginStructure(descriptor)
        // d is rebuilt from live device data on every call, so which keys are left out depends on
        // where serialize runs and not on how the value was created.
        val d = DeviceInitData()

        // When defaults are off and a key is left out, a decoder running on the same device fills
        // it back in from its own default instance, giving the same value.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.name != d.name)
            enc.encodeStringElement(descriptor, 0, value.name)

        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.clientId != d.clientId)
            enc.encodeStringElement(descriptor, 1, value.clientId)

        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.systemId != d.systemId)
            enc.encodeStringElement(descriptor, 2, value.systemId)

        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.systemVersion != d.systemVersion)
            enc.encodeStringElement(descriptor, 3, value.systemVersion)

        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.gaid != d.gaid)
            enc.encodeStringElement(descriptor, 4, value.gaid)

        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.installId != d.installId)
            enc.encodeStringElement(descriptor, 5, value.installId)

        if (enc.shouldEncodeElementDefault(descriptor, 6) || value.buildFingerPrint != d.buildFingerPrint)
            enc.encodeStringElement(descriptor, 6, value.buildFingerPrint)

        if (enc.shouldEncodeElementDefault(descriptor, 7) || value.brand != d.brand)
            enc.encodeStringElement(descriptor, 7, value.brand)

        if (enc.shouldEncodeElementDefault(descriptor, 8) || value.manufacturer != d.manufacturer)
            enc.encodeStringElement(descriptor, 8, value.manufacturer)

        if (enc.shouldEncodeElementDefault(descriptor, 9) || value.model != d.model)
            enc.encodeStringElement(descriptor, 9, value.model)

        if (enc.shouldEncodeElementDefault(descriptor, 10) || value.product != d.product)
            enc.encodeStringElement(descriptor, 10, value.product)

        if (enc.shouldEncodeElementDefault(descriptor, 11) || value.rom != d.rom)
            enc.encodeStringElement(descriptor, 11, value.rom)

        if (enc.shouldEncodeElementDefault(descriptor, 12) || value.abi != d.abi)
            enc.encodeStringElement(descriptor, 12, value.abi)

        if (enc.shouldEncodeElementDefault(descriptor, 13) || value.resolution != d.resolution)
            enc.encodeStringElement(descriptor, 13, value.resolution)

        if (enc.shouldEncodeElementDefault(descriptor, 14) || value.screenSize != d.screenSize)
            enc.encodeStringElement(descriptor, 14, value.screenSize)

        // dpi is compared as an Int and written with encodeIntElement, which matches its Int
        // descriptor element.
        if (enc.shouldEncodeElementDefault(descriptor, 15) || value.dpi != d.dpi)
            enc.encodeIntElement(descriptor, 15, value.dpi)

        // This pairs with beginStructure above, so every conditional write must happen before it.
        enc.endStructure(descriptor)
    }
}
