package app.network3

import kotlinx.serialization.KSerializer

/** Companion for SuccessResponse that provides the serializer() factory. */
public open class SuccessResponseCompanion {
    /**
     * Builds a new serializer on each call from the element type's serializer, e.g.
     * SuccessResponse.serializer(GameDetailResponse.serializer()).
     */
    public open fun <T> serializer(typeSerial0: KSerializer<T>): KSerializer<SuccessResponse<T>> = SuccessResponseSerializer<T>(typeSerial0)
}
