/*
 * Serializes Userinfo with kotlinx.serialization under different element names, such as user_id
 * and member_expired_at. The descriptor built in init defines seven elements in constructor order,
 * and childSerializers, deserialize and serialize all depend on those indices. Decoding records
 * each element it reads in a bitmask, rejects input that lacks a required element and fills
 * defaults for absent optional ones. Encoding skips optional values that equal their defaults
 * unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization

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
object UserinfoSerializer : GeneratedSerializer<Userinfo> {
  /**
   * This is assigned once in init, which registers this object as the descriptor's serializer.
   */
  override val descriptor: SerialDescriptor

  init {
    val serialDesc = PluginGeneratedSerialDescriptor("com.ixsavo.account.api.model.Userinfo", this, 7)
    serialDesc.addElement("user_id", false)
    serialDesc.addElement("nickname", false)
    serialDesc.addElement("given_name", false)
    serialDesc.addElement("email", false)
    // The true flag makes elements 4 to 6 optional, so decoding accepts input without them.
    serialDesc.addElement("member_expired_at", true)
    serialDesc.addElement("is_verified_realname", true)
    serialDesc.addElement("coin_balance", true)
    this.descriptor = serialDesc
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    // The order must match the descriptor indices. Element 4 holds a Long? value, so its
    // serializer is wrapped as nullable.
    val nullableLongSerializer: KSerializer<*> = Long.serializer().nullable
    return arrayOf(
      String.serializer(), String.serializer(), String.serializer(), String.serializer(),
      nullableLongSerializer, Boolean.serializer(), Int.serializer()
    )
  }

  override fun deserialize(decoder: Decoder): Userinfo {
    val serialDesc: SerialDescriptor = this.descriptor
    val composite: CompositeDecoder = decoder.beginStructure(serialDesc)
    // Bit n is set once element n is read. For example, reading only user_id and email gives
    // 0b1001, which is 9.
    var seen = 0
    var hasRealName = false
    var coinBalance = 0
    var userId: String? = null
    var nickName: String? = null
    var givenName: String? = null
    var email: String? = null
    // This stays null until element 4 is read. It is passed as the previous value to the nullable
    // decode.
    var vipExpiredSeconds: Long? = null
    var decoding = true

    while (decoding) {
      // Formats may return indices in any order. DECODE_DONE ends the loop, and any index outside
      // 0..6 throws.
      val index: Int = composite.decodeElementIndex(serialDesc)
      when (index) {
        CompositeDecoder.DECODE_DONE -> decoding = false
        0 -> {
          userId = composite.decodeStringElement(serialDesc, 0)
          seen = seen or 1
        }
        1 -> {
          nickName = composite.decodeStringElement(serialDesc, 1)
          seen = seen or 2
        }
        2 -> {
          givenName = composite.decodeStringElement(serialDesc, 2)
          seen = seen or 4
        }
        3 -> {
          email = composite.decodeStringElement(serialDesc, 3)
          seen = seen or 8
        }
        4 -> {
          vipExpiredSeconds = composite.decodeNullableSerializableElement(serialDesc, 4, Long.serializer(), vipExpiredSeconds)
          seen = seen or 0x10
        }
        5 -> {
          hasRealName = composite.decodeBooleanElement(serialDesc, 5)
          seen = seen or 0x20
        }
        6 -> {
          coinBalance = composite.decodeIntElement(serialDesc, 6)
          seen = seen or 0x40
        }
        else -> throw UnknownFieldException(index)
      }
    }

    composite.endStructure(serialDesc)

    // The first four elements are required; the optional ones fall back to their defaults when absent.
    if ((seen and 0xf) != 0xf) {
      throwMissingFieldException(seen, 0xf, serialDesc)
    }
    return Userinfo(
       userId as String,
       nickName as String,
       givenName as String,
       email as String,
       if ((seen and 0x10) == 0) 0L else vipExpiredSeconds,
       if ((seen and 0x20) == 0) false else hasRealName,
       if ((seen and 0x40) == 0) 0 else coinBalance
    )
  }

  override fun serialize(encoder: Encoder, value: Userinfo) {
    val serialDesc: SerialDescriptor = this.descriptor
    val composite = encoder.beginStructure(serialDesc)
    composite.encodeStringElement(serialDesc, 0, value.userId)
    composite.encodeStringElement(serialDesc, 1, value.nickName)
    composite.encodeStringElement(serialDesc, 2, value.givenName)
    composite.encodeStringElement(serialDesc, 3, value.email)

    // Optional elements are written only when they differ from their defaults, unless the format asks for defaults.
    val vipExpiredSeconds: Long? = value.vipExpiredSeconds
    // A null value is not equal to 0L, so null is always written.
    if (composite.shouldEncodeElementDefault(serialDesc, 4) || vipExpiredSeconds != 0L) {
      composite.encodeNullableSerializableElement(serialDesc, 4, Long.serializer(), vipExpiredSeconds)
    }

    val hasRealName = value.hasRealName
    // The default false is written only when the format requests defaults.
    if (composite.shouldEncodeElementDefault(serialDesc, 5) || hasRealName) {
      composite.encodeBooleanElement(serialDesc, 5, hasRealName)
    }

    val coinBalance = value.coinBalance
    if (composite.shouldEncodeElementDefault(serialDesc, 6) || coinBalance != 0) {
      composite.encodeIntElement(serialDesc, 6, coinBalance)
    }

    composite.endStructure(serialDesc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return emptyArray()
  }
}
