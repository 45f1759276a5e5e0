/*
 * Supplies AnySerializer for every request and ignores the type-argument serializers, so all
 * instances compare equal and share one hash code.
 */
package app.bridge2

import json.AnySerializer
import kotlinx.serialization.KSerializer

class ConstantSerializerProvider : EventFactory() {
    override fun createEvent(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> = AnySerializer
    override fun equals(other: Any?) = other is ConstantSerializerProvider && AnySerializer == AnySerializer
    override fun hashCode(): Int {
        return AnySerializer.hashCode()
    }
}
