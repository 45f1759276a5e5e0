/*
 * Converts PelraRixViewControl to and from a six-element structure whose elements are all
 * optional. Config is delegated to PelraRixViewControlConfigSerializer and both scenes to
 * ViewControlSceneSerializer, each wrapped as nullable. Decoding gathers whatever elements appear
 * into local variables and a bit mask, with one bit per index from 1 up to 32, and hands both to
 * the data class's mask constructor, which restores defaults for unset bits. Encoding mirrors
 * those defaults: it writes an element only when it differs from the class default or the format
 * asks for defaults, so a value left out comes back unchanged on decoding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pelrarix.model

import app.pelrarix.model.PelraRixViewControlScene as ViewControlScene
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object PelraRixViewControlSerializer : GeneratedSerializer<PelraRixViewControl> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.ixsavo.pelrarix.api.model.PelraRixViewControl",
        generatedSerializer = this,
        elementsCount = 6,
    ).apply {
        // These element indices must match the bit positions in PelraRixViewControl's mask
        // constructor, from is_open at bit 1 to out_scene at bit 32.
        addElement("is_open", true)
        addElement("game_touch_forbidden", true)
        addElement("auto_hide_open", true)
        addElement("config", true)
        addElement("in_scene", true)
        addElement("out_scene", true)
    }


    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            PelraRixViewControlConfigSerializer.nullable,
            ViewControlSceneSerializer.nullable,
            ViewControlSceneSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): PelraRixViewControl {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var seen = 0
        // isOpen starts false although its class default is true; when is_open is absent, bit 1
        // stays clear and the mask constructor substitutes true.
        var isOpen = false
        var forbiddenTouch = false
        var autoHideOpen = false
        var config: PlanViewControlConfig? = null
        var inScene: ViewControlScene? = null
        var outScene: ViewControlScene? = null
        var loop = true
        while (loop) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> {
                    loop = false
                }
                0 -> {
                    isOpen = compositeDecoder.decodeBooleanElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    forbiddenTouch = compositeDecoder.decodeBooleanElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    autoHideOpen = compositeDecoder.decodeBooleanElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    // An explicit null for config still sets bit 8, so the result keeps null
                    // instead of falling back to PlanViewControlConfig().
                    config = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, PelraRixViewControlConfigSerializer, config)
                    seen = seen or 8
                }
                4 -> {
                    inScene = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, ViewControlSceneSerializer, inScene)
                    seen = seen or 16
                }
                5 -> {
                    outScene = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, ViewControlSceneSerializer, outScene)
                    seen = seen or 32
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: input holding only auto_hide_open true gives seen = 4, so autoHideOpen is true,
        // isOpen becomes true, forbiddenTouch is false, config is a fresh PlanViewControlConfig()
        // and both scenes are null.
        return PelraRixViewControl(
            seen,
            isOpen,
            forbiddenTouch,
            autoHideOpen,
            config,
            inScene,
            outScene
        )
    }

    override fun serialize(encoder: Encoder, value: PelraRixViewControl) {
        val descriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        val compositeEncoder = beginStructure
        // is_open is written only when it is false or defaults are requested, because true is its
        // default.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || !value.isOpen) {
            compositeEncoder.encodeBooleanElement(descriptor, 0, value.isOpen)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.forbiddenTouch) {
            compositeEncoder.encodeBooleanElement(descriptor, 1, value.forbiddenTouch)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.autoHideOpen) {
            compositeEncoder.encodeBooleanElement(descriptor, 2, value.autoHideOpen)
        }
        // A null config never equals PlanViewControlConfig(), so it is written as an explicit
        // null, which decoding then keeps through bit 8.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.config != PlanViewControlConfig()) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, PelraRixViewControlConfigSerializer, value.config)
        }
        // Scenes default to null, so any non-null scene is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.inScene != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, ViewControlSceneSerializer, value.inScene)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.outScene != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, ViewControlSceneSerializer, value.outScene)
        }
        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

}
