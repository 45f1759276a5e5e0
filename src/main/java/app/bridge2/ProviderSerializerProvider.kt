package app.bridge2

import app.home.callbacks.DispatchCallback
import json.KSerializer2

class ProviderSerializerProvider(val provider: DispatchCallback) : EventFactory() {
    /**
     * A null or non-KSerializer2 result from the callback makes this cast throw.
     */
    override fun createEvent(typeArgumentsSerializers: List<KSerializer2<*>>): KSerializer2<*> =
        provider(typeArgumentsSerializers) as KSerializer2<*>
}
