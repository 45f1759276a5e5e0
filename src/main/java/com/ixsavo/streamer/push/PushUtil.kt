/*
 * Turns a push payload string into a PushMsg subtype using a Json instance built from the settings
 * of JsonHolder.json. Decode failures are logged together with the raw payload and replaced by
 * UnknownPushMsg instead of being thrown.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.serializer
import app.stacktrace.Logger2
import json.JsonHolder

internal object PushUtil {

    fun covert(dataJson: String): PushMsg {
        val jsonCodec = PushJson

        val result = runCatching {
            jsonCodec.decodeFromString(PushMsg.serializer(), dataJson)
        }
        result.exceptionOrNull()?.let {
            Logger2.d(
                "PushUtil",
                dataJson,
                it,
            )
        }
        // Reached as UnknownPushMsg when decoding threw, for example on malformed JSON or a
        // missing required field.
        return result.getOrNull() ?: UnknownPushMsg
    }

    // Push types without a registered serializer are decoded as UnknownPushMsg.
    @OptIn(InternalSerializationApi::class)
    private val PushJson: Json = Json(JsonHolder.json) {
        // Replaces the module copied from JsonHolder.json with Json.Default's module plus the
        // PushMsg fallback.
        serializersModule = Json.Default.serializersModule + SerializersModule {
            polymorphic(PushMsg::class) {
                defaultDeserializer { UnknownPushMsg::class.serializer() }
            }
        }
    }

}
