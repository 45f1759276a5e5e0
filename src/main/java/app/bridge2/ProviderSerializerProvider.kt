package app.bridge2

import app.home.callbacks.DispatchCallback
import kotlinx.serialization.KSerializer

class ProviderSerializerProvider(val provider: DispatchCallback) : EventFactory() {
    /**
     * A null or non-KSerializer result from the callback makes this cast throw.
     */
    override fun createEvent(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> =
        provider(typeArgumentsSerializers) as KSerializer<*>
}
